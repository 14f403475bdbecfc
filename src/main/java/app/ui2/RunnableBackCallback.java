/*
 * Back-press callback that runs a Runnable whenever back is pressed, whatever its mode.
 */
package app.ui2;

import androidx.activity.OnBackPressedCallback;

public final class RunnableBackCallback extends OnBackPressedCallback {
    public final int mode;
    public final Runnable runnable;

    public RunnableBackCallback(Runnable runnable, int mode) {
        // Passing true enables the callback at once, so it takes back presses as soon as it is
        // added to a dispatcher.
        super(true);
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.mode) {
            case 0:
                this.runnable.run();
                return;
            default:
                this.runnable.run();
                return;
        }
    }
}
