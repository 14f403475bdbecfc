/*
 * Continues a rewarded-ad request once SDK initialization reports back. On failure, it logs the
 * error and passes it to a failure callback obtained from the adapter. On success, it builds a
 * RewardedAd for the placement with a config taken from the adapter, hands the ad to the adapter,
 * registers the adapter as ad listener and calls load with null.
 */
package app.ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.RewardedAd

class PlacementLoader(
    private val adapter: VungleMediationAdapter,
    private val context: Context,
    private val placementId: String,
) : InitializationListener {

    override fun onInitializeFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        VungleMediationAdapter.b(adapter).onFailure(error)
    }

    override fun onInitializeSuccess() {
        VungleMediationAdapter.e(adapter)

        val adConfig = VungleMediationAdapter.a(adapter)
        VungleMediationAdapter.f(adapter, RewardedAd(context, placementId, adConfig))

        VungleMediationAdapter.c(adapter).setAdListener(adapter)
        // TextUtils.isEmpty is true for both null and "", so either leaves the user id unset.
        if (!TextUtils.isEmpty(VungleMediationAdapter.d(adapter))) {
            VungleMediationAdapter.c(adapter).setUserId(VungleMediationAdapter.d(adapter))
        }

        VungleMediationAdapter.c(adapter).load(null)
    }
}
