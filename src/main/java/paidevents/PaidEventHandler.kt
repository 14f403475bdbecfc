package paidevents

import android.app.Activity
import app.ads5.AdmobInterstitialAdvertisement
import app.ads5.RewardAdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import app.ads4.ConsentFormListener
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager

/**
 * Hands the paid value of a loaded full-screen ad on: kind 7 to the AdMob interstitial that
 * loaded it, kind 9 (a rewarded ad) to impression tracking, as the banner's paid events are.
 * Kind 6 shows the launch's loaded consent form: its answer goes to the consent check in [ad], an
 * error to the form-error callback in [owner].
 */
class PaidEventHandler(
    val activity: Activity,
    val owner: Any,
    val ad: Any,
    val kind: Int
) : OnPaidEventListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        consentForm.show(activity, ConsentFormListener(ad as Function0<*>, owner as Function1<*, *>))
    }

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
