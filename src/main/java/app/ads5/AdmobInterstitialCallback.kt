/*
 * Relays AdMob full-screen events for an interstitial to its AdmobInterstitialAdvertisement. Each
 * event reports to that advertisement's showCallback, if set, and clicks and dismissals also go to
 * tracking. Those reports carry the milliseconds since startTime, taken just before show. The
 * shown event clears the advertisement's interstitialAd, so a later show reports a dismissal
 * instead of showing the same ad again.
 */
package app.ads5

import android.app.Activity
import android.util.Log
import analytics.EventLogger
import app.ads4.AdProvider
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdmobInterstitialCallback(
    private val startTime: Long,
    private val advertisement: AdmobInterstitialAdvertisement,
    private val activity: Activity
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        Log.d("interstitial", "onAdClicked interstitial")
        // Elapsed time is clamped at zero because the wall clock can move backwards. The source
        // label falls back to "admob" when no override is set. A missing placement is sent as an
        // empty string.
        FenviRenTrackingManager.trackAdClick(
            (System.currentTimeMillis() - startTime).coerceAtLeast(0),
            activity,
            "interstitial",
            "admob",
            advertisement.adSourceOverride ?: "admob",
            advertisement.unitId,
            advertisement.placementId ?: "",
            "interstitial"
        )
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d(
            "AdmobInterstitial",
            "AdmobInterstitialAdvertisement onAdDismissedFullScreenContent ${advertisement.unitId}"
        )
        super.onAdDismissedFullScreenContent()
        // The caller is notified before the completion event is tracked.
        advertisement.showCallback?.onDismissed(AdProvider.ADMOB)
        FenviRenTrackingManager.trackAdComplete(
            (System.currentTimeMillis() - startTime).coerceAtLeast(0),
            activity,
            "interstitial",
            "admob",
            advertisement.adSourceOverride ?: "admob",
            advertisement.unitId,
            advertisement.placementId ?: "",
            "done"
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        Log.d(
            "AdmobInterstitial",
            "AdmobInterstitialAdvertisement onAdFailedToShowFullScreenContent ${advertisement.unitId}"
        )
        // Only the error message reaches the caller. interstitialAd is not cleared on this path,
        // so it stays set.
        advertisement.showCallback?.onShowFailed(adError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        EventLogger.logEvent(activity, "ad_impression_interstitial")
        Log.d("TAG::", "AdImpression logAdImpression: ad_impression_interstitial")
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        Log.d(
            "AdmobInterstitial",
            "AdmobInterstitialAdvertisement onAdShowedFullScreenContent ${advertisement.unitId}"
        )
        advertisement.showCallback?.onShown(AdProvider.ADMOB)
        // Dropping the reference makes the ad single use, and the next show on this instance goes
        // straight to onDismissed.
        advertisement.interstitialAd = null
    }
}
