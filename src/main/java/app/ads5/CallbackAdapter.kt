/*
 * Reports the revenue of a paid AdMob banner event. BannerAdListener builds it with the AdView,
 * Activity, ad unit id and AdInstance, in that order, and onPaidEvent casts each untyped field
 * back to those types.
 */
package app.ads5

import android.app.Activity
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.moloco.sdk.internal.publisher.H_2
import util.pool.AdInstance

class CallbackAdapter(
    @JvmField val owner: Any?,
    @JvmField val arg: Any?,
    @JvmField val state: Any?,
    @JvmField val config: Any?
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        val adView = owner as AdView
        val activity = arg as Activity

        val adUnitId = state as String
        val adConfig = config as AdInstance

        // The casts above sit outside the try, so mismatched fields throw to the caller. Any
        // exception from the three reporting calls is only printed.
        try {
            H_2.y(adView, adValue)
            com.moloco.sdk.internal.publisher.a_2(activity).J(adValue)

            // valueMicros is converted to whole currency units, so 2 500 micros becomes 0.0025.
            FenviRenTrackingManager.trackAdImpression(
                activity,
                "banner",
                "admob",
                "admob",
                adUnitId,
                adConfig.placementName as String,
                adValue.valueMicros.toDouble() / 1000000,
                "banner"
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
