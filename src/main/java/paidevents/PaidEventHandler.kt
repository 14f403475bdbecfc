package paidevents

import android.app.Activity
import app.ads5.AdmobInterstitialAdvertisement
import app.ads5.RewardAdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager

/**
 * Hands the paid value of a loaded full-screen ad on: kind 7 to the AdMob interstitial that
 * loaded it, kind 9 (a rewarded ad) to impression tracking, as the banner's paid events are.
 */
class PaidEventHandler(
    val activity: Activity,
    val owner: Any,
    val ad: Any,
    val kind: Int
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            7 -> AdmobInterstitialAdvertisement.reportPaidEvent(owner as AdmobInterstitialAdvertisement, adValue)
            9 -> {
                val request = owner as RewardAdRequest
                FenviRenTrackingManager.trackAdImpression(
                    activity, "reward", "admob", "admob", request.adUnitId, request.placementKey,
                    adValue.valueMicros.toDouble() / 1_000_000, "reward"
                )
            }
        }
    }
}
