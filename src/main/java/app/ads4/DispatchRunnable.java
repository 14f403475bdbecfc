/*
 * Runs a deferred action picked by kind, with one int argument and a target object. Only kind 0
 * acts: it shows the close button on the target fragment when the argument is 0 or more.
 */
package app.ads4;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final int arg;
    public final Object target;

    public DispatchRunnable(int arg, Object target, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public void run() {
        // Each kind hands the int argument to a different target
        switch (kind) {
            case 0:
                final int payloadId = arg;
                // A negative argument such as -1 skips the call, and the target is cast to the
                // fragment type only after this check.
                if (payloadId > -1) {
                    final FullscreenNativeFragment promo = (FullscreenNativeFragment) target;
                    promo.showCloseButton();
                }
                return;
        }
    }

    /**
     * Takes the same values as the other constructor in a different order; both fill the same
     * three fields.
     */
    public DispatchRunnable(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
