/*
 * Runnable that hides a LinearLayout and then runs an optional end callback; every mode does the
 * same.
 */
package app.ui2;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

public final class HideLayoutRunnable implements Runnable {
    public final int mode;
    public final LinearLayout layout;
    public final Function0 onEnd;

    public HideLayoutRunnable(LinearLayout layout, Function0 onEnd, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.onEnd = onEnd;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Visibility 8 is View.GONE; hiding first means the callback already sees the
                // layout gone and taking no space.
                this.layout.setVisibility(8);
                Function0 onEnd = this.onEnd;
                if (onEnd != null) {
                    onEnd.invoke();
                }
                return;
            }
            default: {
                this.layout.setVisibility(8);
                Function0 onEnd = this.onEnd;
                if (onEnd != null) {
                    onEnd.invoke();
                }
                return;
            }
        }
    }
}
