package app.ui.dispatch

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

/**
 * Runs once the custom splash ad has been shown or skipped. Kind 1 takes the onboarding screen on
 * to home; any other kind does nothing.
 */
class SplashAdCallback(val fragment: OBCustomFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.navigateTo(2131362407, null)
        }
    }
}
