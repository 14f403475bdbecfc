package app.ads4

import android.view.View
import app.ads6.AdError2
import placement.flow.PlacementType
import app.ads5.BlockFunction

abstract class AdLoadCallback(
    var started: Boolean = false,
) {

    /**
     * onRun runs at most once per instance. Later calls return, even with another type, and block
     * is not used here.
     */
    open fun startOnce(type: PlacementType, block: BlockFunction) {
        if (started) return
        started = true
        onRun(type)
    }

    abstract fun onRun(type: PlacementType)
    abstract fun onStart()
    abstract fun onFailed(msg: String)
    abstract fun onProgress(percent: Int)
    abstract fun onComplete()
    abstract fun onError(e: AdError2)
    abstract fun onDismiss()

    /** A banner was loaded and shown in its container; callbacks that wait for no banner ignore it. */
    open fun onAdLoaded(view: View) {}

    /** No banner could be shown. */
    open fun onAdFailed() {}
}
