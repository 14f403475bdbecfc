package app.remoteconfig

/**
 * Where a remote config fetch reports back: [callback] runs once, on the first of success,
 * failure or completion (RunOnTaskDoneListener takes the last two).
 */
class RemoteConfigListener {
    @JvmField
    var callback: Runnable? = null

    fun onFetched() {
        callback?.run()
        callback = null
    }
}
