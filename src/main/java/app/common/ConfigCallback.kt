package app.common

import app.pool.DeferredTask

/**
 * Runs once the ad config is loaded: the deferred task of [kind] over the same four values (kind
 * 2: the splash ads, with the activity, the splash's finish callback, the ad manager and the
 * splash).
 */
class ConfigCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        DeferredTask(first, second, third, fourth, kind).run()
    }
}
