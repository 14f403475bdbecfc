package loadcallback

import android.util.Log

/**
 * Hears how one preload ended; a failure is logged and [onDone], if any, runs. [kind] tags the
 * caller.
 */
class LoadResultCallback(val onDone: Runnable?, val kind: Int) {
    fun onFailed(message: String) {
        Log.d("TAG::", "load failed: $message")
        onDone?.run()
    }
}
