package adlisteners

import android.app.Activity
import app.ads4.AdManager
import app.ads4.AdProvider
import callbacks.CompletionCallback

/**
 * Hears how one app-open show through [adManager] ended on [activity]; either way the flow goes
 * on through [callback]. [kind] tags the caller.
 */
class AdLoadResultCallback(
    val adManager: AdManager,
    val activity: Activity,
    val callback: CompletionCallback?,
    val kind: Int,
) {
    fun onAdDismissed(provider: AdProvider) {
        callback?.run()
    }

    fun onAdFailedToShow(message: String?) {
        callback?.run()
    }
}
