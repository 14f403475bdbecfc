/*
 * Wraps one AdMob interstitial unit behind AdLoader2. load consults the shared AdMob unit blocker,
 * then requests an ad and passes this instance to InterstitialLoadCallback. show displays the
 * loaded ad, keeps the caller's callback in showCallback and attaches AdmobInterstitialCallback,
 * which reads this instance's fields and clears interstitialAd once the ad is shown. show
 * therefore depends on a prior successful load. The companion splits a paid event's revenue across
 * the network counts held in AdCounter.
 */
package app.ads5

import android.app.Activity
import android.util.Log
import app.ads4.AdProvider
import app.ads4.UnitIdBlocker
import com.facebook.applinks.b_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.AdCounter
import ads.callback.AdLoadCallback
import placement.flow.AdCallback
import placement.flow.AdLoader2

class AdmobInterstitialAdvertisement(
    internal val unitId: String?,
    internal val placementId: String?
) : AdLoader2 {
    internal var interstitialAd: InterstitialAd? = null
    internal var loadCallback: AdLoadCallback? = null
    internal var showCallback: AdCallback? = null
    internal var adSourceOverride: String? = null

    override fun load(activity: Activity, callback: AdLoadCallback): AdLoader2 {
        val blocker = UnitIdBlocker.admobBlocker
        // A null unitId is looked up in the blocker as an empty key; a blocked unit fails through
        // the callback without any request.
        if (blocker != null && blocker.isBlocked(unitId ?: "")) {
            Log.d(
                "AdmobInterstitial",
                "AdmobInterstitialAdvertisement Unit $unitId has blocked"
            )
            callback.onError("Unit $unitId has blocked")
            return this
        }
        // Stored before the request so the load callback, which is handed this instance, can reach
        // the caller.
        loadCallback = callback
        Log.d("AdmobInterstitial", "AdmobInterstitialAdvertisement Load ads $unitId")
        // With a null unitId no request is made and the load fails at once.
        unitId?.let {
            val startTime = System.currentTimeMillis()
            InterstitialAd.load(
                activity,
                it,
                AdRequest.Builder().build(),
                InterstitialLoadCallback(startTime, this, activity)
            )
        } ?: callback.onError("Unit id is null")
        return this
    }

    override fun show(
        activity: Activity,
        placementTrackingDtb: String,
        callback: AdCallback
    ) {
        if (unitId == null || interstitialAd == null) {
            // With nothing loaded the caller is told the ad was dismissed, so its flow continues
            // as if the ad had closed.
            return callback.onDismissed(AdProvider.ADMOB)
        }
        val startTime = System.currentTimeMillis()
        interstitialAd?.show(activity)
        showCallback = callback
        interstitialAd?.fullScreenContentCallback =
            AdmobInterstitialCallback(startTime, this, activity)
    }

    companion object {
        fun reportPaidEvent(advertisement: AdmobInterstitialAdvertisement, adValue: AdValue) {
            // valueMicros is in millionths of the currency unit, so 2_500_000 becomes 2.5.
            val revenue = adValue.valueMicros.toDouble() / 1_000_000
            val countMap = AdCounter.counts
            val mapCopy = countMap.toMap()
            // Counts are copied and then cleared, so each paid event uses only the counts gathered
            // since the previous one.
            countMap.clear()
            val totalCount = mapCopy.values.sum()
            // Skipping an empty map avoids dividing by zero; with counts {A:2, B:1} and revenue
            // 3.0, b_2.v gets three calls, each with 1.0.
            if (totalCount != 0) {
                mapCopy.forEach { (adNetwork, count) ->
                    repeat(count) {
                        b_2.v(adNetwork, adValue.currencyCode, revenue / totalCount)
                    }
                }
            }
        }
    }
}
