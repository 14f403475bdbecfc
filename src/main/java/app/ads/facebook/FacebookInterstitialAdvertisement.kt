/*
 * Loads a Facebook Audience Network interstitial for one unit id and shows it later. load hands
 * the ad to a FacebookInterstitialListener, which reads this object's mutable fields to report
 * results, so load must run before show.
 */
package app.ads.facebook

import android.app.Activity
import android.util.Log
import app.ads4.AdProvider
import app.ads4.UnitIdBlocker
import com.facebook.ads.InterstitialAd
import ads.callback.AdLoadCallback
import placement.flow.AdCallback
import placement.flow.AdLoader2

class FacebookInterstitialAdvertisement(
    val unitId: String?,
    val placementTracking: String?
) : AdLoader2 {

    /**
     * Set only when load gets past the blocker with a non-null unit id; show checks it before
     * displaying.
     */
    var interstitialAd: InterstitialAd? = null
    var loadCallback: AdLoadCallback? = null
    var showListener: AdCallback? = null
    var placementTrackingDtb: String? = null
    var loadStartMillis: Long = 0

    override fun load(activity: Activity, callback: AdLoadCallback): AdLoader2 {
        if (UnitIdBlocker.facebookBlocker?.isBlocked(unitId ?: "") == true) {
            Log.d("FacebookInterstitial", "FacebookInterstitialAdvertisement Unit $unitId has blocked")
            callback.onError("Unit $unitId has blocked")
        } else {
            // Stored before loading starts so the listener's onAdLoaded and onError can reach the
            // caller; a blocked unit never stores its callback.
            this.loadCallback = callback
            Log.d("FacebookInterstitial", "FacebookInterstitialAdvertisement Load ads $unitId")
            // With a null unitId nothing is loaded and the load fails at once.
            if (unitId != null) {
                val loadTime = System.currentTimeMillis()
                val ad = InterstitialAd(activity, unitId)
                interstitialAd = ad
                // The start time goes to the listener, not into loadStartMillis, which stays
                // untouched until the impression.
                val listener = FacebookInterstitialListener(advertisement = this, activity = activity, loadTime)
                val loadAdConfig = ad.buildLoadAdConfig().withAdListener(listener).build()
                ad.loadAd(loadAdConfig)
            } else {
                callback.onError("Unit id is null")
            }
        }
        return this
    }

    override fun show(activity: Activity, placementTrackingDtb: String, callback: AdCallback) {
        // Only checks that load created an ad, not that it finished loading.
        if (unitId != null && interstitialAd != null) {
            this.placementTrackingDtb = placementTrackingDtb
            interstitialAd?.show()
            this.showListener = callback
        } else {
            // With nothing to show, dismissal is reported at once so the caller's flow continues.
            callback?.onDismissed(AdProvider.FACEBOOK_INTERSTITIAL)
        }
    }
}
