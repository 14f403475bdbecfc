/*
 * Runnable that invokes a Function0 callback, with mode choosing whether a null callback is
 * tolerated.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final Function0 callback;

    public CallbackRunnable(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only mode 0 checks for null; in any other mode a null callback throws
        // NullPointerException, so the callback must be set for those.
        switch (this.mode) {
            case 0: {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Case 4 and default run the same call.
            case 4:
                this.callback.invoke();
                return;
            default:
                this.callback.invoke();
                return;
        }
    }
}
