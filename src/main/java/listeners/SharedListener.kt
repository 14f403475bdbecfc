package listeners

import app.ads.mintegral.MintegralInterstitial
import app.ads4.AdProvider
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds

/**
 * Hears a Mintegral interstitial of [ad] and passes its load and show events on to the ad's own
 * load and show callbacks. [kind] tags the caller.
 */
class SharedListener(private val ad: MintegralInterstitial, private val kind: Int) : NewInterstitialListener {
    override fun onResourceLoadSuccess(ids: MBridgeIds) {
        ad.loadCallback?.onLoaded(ad)
    }

    override fun onResourceLoadFail(ids: MBridgeIds, errorMsg: String) {
        ad.loadCallback?.onError(errorMsg)
    }

    override fun onAdShow(ids: MBridgeIds) {
        ad.showCallback?.onShown(AdProvider.MINTEGRAL)
    }

    override fun onAdClose(ids: MBridgeIds) {
        ad.showCallback?.onDismissed(AdProvider.MINTEGRAL)
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
        ad.showCallback?.onShowFailed(errorMsg)
    }
}
