/*
 * Runs one deferred action on a fullscreen native ad fragment, picked by mode. Mode 0 closes the
 * ad unless the fragment reports it clicked, and every other mode starts the fragment's countdown.
 */
package app.ads4;

public final class FragmentRunnable implements Runnable {

    public final int mode;
    public final FullscreenNativeFragment owner;

    public FragmentRunnable(FullscreenNativeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                final FullscreenNativeFragment s = owner;
                if (!s.getClicked())
                    s.closeAd();
                return;

            case 1:
                final FullscreenNativeFragment s2 = owner;
                // The timer-started check means a countdown the fragment already reports as
                // started is not started again.
                if (!s2.getTimerStarted())
                    s2.startCountdown();
                return;

            default:
                final FullscreenNativeFragment s3 = owner;
                if (!s3.getTimerStarted())
                    s3.startCountdown();
        }
    }
}
