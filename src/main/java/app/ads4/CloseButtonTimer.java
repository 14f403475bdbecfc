/*
 * Waits a given time on a fullscreen native ad fragment, then shows its close button. Mode 0 shows
 * the plain button, and any other mode also shows the animated one. Ticks do nothing, and a
 * fragment that is detached by then is left alone.
 */
package app.ads4;

import android.os.CountDownTimer;
import android.util.Log;

public final class CloseButtonTimer extends CountDownTimer {

    public final int mode;
    public final FullscreenNativeFragment owner;

    public CloseButtonTimer(FullscreenNativeFragment owner, long millisInFuture, int mode) {
        // The 1000 ms interval only paces ticks, which are ignored, so only the total delay
        // matters.
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.owner = owner;
    }

    private void tickDelayed(long millisUntilFinished) {}

    private void tickReload(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        switch (mode) {
            case 0:
                if (!owner.isDetached()) {
                    Log.d("FSN_SHOW_CLOSE_BUTTON::", "delayToShowCloseButtonReload: showCloseButtonV2()");
                    owner.showCloseButton();
                }
                break;

            default:
                if (!owner.isDetached()) {
                    owner.showCloseButton();
                    owner.showAnimatedCloseButton();
                }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        /* no-op */
    }
}
