package ads.revenue

import android.content.Context
import app.ads5.AdmobNativeAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager

/**
 * Hands the paid value of a loaded native ad on: to impression tracking, with the ad source that
 * served [nativeAd], and to the native's pending ad counts.
 */
class PaidEventHandler(
    private val context: Context,
    private val ad: AdmobNativeAd,
    private val nativeAd: NativeAd,
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        FenviRenTrackingManager.trackAdImpression(
            context, "native", "admob",
            nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "admob",
            ad.adUnitId, ad.placementKey, adValue.valueMicros.toDouble() / 1_000_000, "native"
        )
        AdmobNativeAd.reportPaidEvent(ad, adValue)
    }
}
