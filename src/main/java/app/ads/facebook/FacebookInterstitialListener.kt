/*
 * Receives Audience Network events for one FacebookInterstitialAdvertisement and turns each into a
 * tracking call and, where one is set, a callback. Load outcomes go to the advertisement's
 * loadCallback and are tracked with placementTracking and the time since the constructor's
 * loadStartMillis. Display events go to showListener and are tracked with placementTrackingDtb.
 * The impression overwrites the advertisement's loadStartMillis, so click and dismiss durations
 * count from the impression, not from the load.
 */
package app.ads.facebook

import android.app.Activity
import android.util.Log
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import app.ads4.AdProvider
import app.ads4.UnitIdBlocker
import revenue.AdRevenue

class FacebookInterstitialListener(
    val advertisement: FacebookInterstitialAdvertisement,
    val activity: Activity,
    val loadStartMillis: Long
) : InterstitialAdListener {
    override fun onAdClicked(ad: Ad?) {
        Log.d("FacebookInterstitial", "FacebookInterstitialAdvertisement onAdClicked ${advertisement.unitId}")
        // Uses the advertisement's field, not this listener's constructor value; an impression at
        // 1,000 and a click at 4,500 give 3,500, and coerceAtLeast keeps the value from going
        // negative.
        FenviRenTrackingManager.trackAdClick(
            (System.currentTimeMillis() - advertisement.loadStartMillis).coerceAtLeast(0L), activity,
            "interstitial_facebook",
            "facebook_interstitial",
            "facebook_interstitial",
            advertisement.unitId,
            advertisement.placementTrackingDtb ?: "",
            "interstitial_facebook"
        )
    }

    override fun onAdLoaded(ad: Ad?) {
        Log.d("FacebookInterstitial", "FacebookInterstitialAdvertisement onAdLoaded ${advertisement.unitId}")
        // Success is tracked with the load duration: started at 10,000 and loaded at 12,300 gives
        // 2,300.
        FenviRenTrackingManager.trackAdRequest(
            activity,
            "interstitial_facebook",
            "facebook_interstitial",
            "facebook_interstitial",
            advertisement.unitId,
            advertisement.placementTracking ?: "",
            true,
            System.currentTimeMillis() - loadStartMillis
        )
        // Passes the advertisement itself, so the caller gets the object it later calls show on.
        advertisement.loadCallback?.onLoaded(advertisement)
    }

    override fun onError(ad: Ad?, adError: AdError) {
        Log.d(
            "FacebookInterstitial",
            "FacebookInterstitialAdvertisement onError ${advertisement.unitId} ${adError.errorMessage}"
        )
        // The same request event as onAdLoaded, but with the success flag false.
        FenviRenTrackingManager.trackAdRequest(
            activity,
            "interstitial_facebook",
            "facebook_interstitial",
            "facebook_interstitial",
            advertisement.unitId,
            advertisement.placementTracking ?: "",
            false,
            System.currentTimeMillis() - loadStartMillis
        )
        // The failure goes to the same blocker whose isBlocked check guards load; a null unit id
        // is recorded under an empty string.
        UnitIdBlocker.facebookBlocker?.recordFacebookFailure(advertisement.unitId ?: "", adError)
        advertisement.loadCallback?.onError(adError.errorMessage)
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        Log.d(
            "FacebookInterstitial",
            "FacebookInterstitialAdvertisement onInterstitialDismissed ${advertisement.unitId}"
        )
        // Measured from the impression time like a click, but without the lower bound of zero.
        FenviRenTrackingManager.trackAdComplete(
            System.currentTimeMillis() - advertisement.loadStartMillis,
            activity,
            "interstitial_facebook",
            "facebook_interstitial",
            "facebook_interstitial",
            advertisement.unitId,
            advertisement.placementTrackingDtb ?: "",
            "done"
        )
        // showListener is only set in show, so this callback fires only after show was called.
        advertisement.showListener?.onDismissed(AdProvider.FACEBOOK_INTERSTITIAL)
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
        Log.d(
            "FacebookInterstitial",
            "FacebookInterstitialAdvertisement onInterstitialDisplayed ${advertisement.unitId}"
        )
        advertisement.showListener?.onShown(AdProvider.FACEBOOK_INTERSTITIAL)
    }

    override fun onLoggingImpression(ad: Ad?) {
        Log.d(
            "FacebookInterstitial",
            "FacebookInterstitialAdvertisement onAdShowedFullScreenContent ${advertisement.unitId}"
        )
        // Impression time, used later for click and dismiss timing
        advertisement.loadStartMillis = System.currentTimeMillis()
        // The impression is tracked with AdRevenue.impressionValue as its value.
        FenviRenTrackingManager.trackAdImpression(
            activity,
            "interstitial_facebook",
            "facebook_interstitial",
            "facebook_interstitial",
            advertisement.unitId,
            advertisement.placementTrackingDtb ?: "", AdRevenue.impressionValue,
            "interstitial_facebook"
        )
    }
}
