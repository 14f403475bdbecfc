package app.ads4;

public final class FragmentRunnable implements Runnable {

    public final int mode;
    public final App owner;

    public FragmentRunnable(App owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Mode 0 closes the ad unless it was clicked. Every other mode starts the countdown,
        // skipping it if already started.
        switch (mode) {
            case 0:
                final App s = owner;
                if (!s.clicked)
                    s.closeAd();
                return;

            case 1:
                final App s2 = owner;
                if (!s2.timerStarted)
                    s2.startCountdown();
                return;

            default:
                final App s3 = owner;
                if (!s3.timerStarted)
                    s3.startCountdown();
        }
    }
}
