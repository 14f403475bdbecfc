package adapters

import splashflow.SplashFinishAction

/**
 * Runs the splash's finish [action], if any, as a plain Runnable; [kind] tags the caller.
 */
class SplashActionAdapter(val action: SplashFinishAction?, val kind: Int) : Runnable {
    override fun run() {
        action?.run()
    }
}
