package adlisteners

import callbacks.CompletionCallback

/**
 * The splash ad's completion: when the ad flow ends, [next] runs.
 */
class SplashAdListener(val next: Runnable) : CompletionCallback {
    override fun run() {
        next.run()
    }
}
