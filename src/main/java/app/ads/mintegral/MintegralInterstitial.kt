/*
 * Wraps a Mintegral new-interstitial handler behind AdLoader2. load builds a fresh handler for the
 * stored placement and unit ids, attaches a SharedListener that receives this object, and starts
 * loading; the load and show callbacks are kept in public fields. show must come after load,
 * otherwise the handler is unset.
 */
package app.ads.mintegral

import ads.callback.AdLoadCallback
import app.ads4.AdProvider
import android.app.Activity
import android.util.Log
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import listeners.SharedListener
import placement.flow.AdCallback
import placement.flow.AdLoader2

class MintegralInterstitial(private val placementId: String, private val unitId: String) :
    AdLoader2 {
    private lateinit var intersHandler: MBNewInterstitialHandler
    var loadCallback: AdLoadCallback? = null
    var showCallback: AdCallback? = null

    override fun load(
        activity: Activity,
        callback: AdLoadCallback
    ): AdLoader2 {
        Log.d(
            TAG, "Load ads mintegral ${
                toString()
            } $unitId $placementId"
        )
        loadCallback = callback
        // Each load replaces any earlier handler, so show always uses the latest one.
        intersHandler = MBNewInterstitialHandler(activity, placementId, unitId)
        intersHandler.apply {
            // listener variant 24 handles this interstitial's events
            setInterstitialVideoListener(SharedListener(this@MintegralInterstitial, 24))
            load()
        }
        return this
    }

    override fun show(
        activity: Activity, placementTrackingDtb: String, callback: AdCallback
    ) {
        // Without a prior load the lateinit handler is unset, so the callback gets a show failure
        // tagged with the Mintegral provider value.
        when (::intersHandler.isInitialized) {
            true -> {
                showCallback = callback
                intersHandler!!.show()
            }

            else -> callback.also { it.onShowFailed(AdProvider.MINTEGRAL.value) }
        }
    }

    companion object {
        private const val TAG = "MintegralInterstitial"
    }

}
