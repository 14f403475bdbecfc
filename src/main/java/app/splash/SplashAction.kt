package app.splash

import app.dispatch3.SwitchRunnable
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment

/** The splash's action of [kind]: 13 moves on to the screen that follows the splash. */
class SplashAction(val fragment: SplashFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            13 -> SwitchRunnable(fragment, 13).run()
        }
    }
}
