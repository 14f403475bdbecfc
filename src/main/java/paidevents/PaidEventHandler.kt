package paidevents

import android.app.Activity
import app.ads5.AdmobInterstitialAdvertisement
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Hands the paid value of a loaded full-screen ad to the advertisement that loaded it; kind 7 is
 * an AdMob interstitial.
 */
class PaidEventHandler(
    val activity: Activity,
    val owner: Any,
    val ad: Any,
    val kind: Int
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        if (kind == 7) {
            AdmobInterstitialAdvertisement.reportPaidEvent(owner as AdmobInterstitialAdvertisement, adValue)
        }
    }
}
