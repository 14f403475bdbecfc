/*
 * Handles the result of one rewarded ad load for a RewardAdRequest. On success it stores the ad on
 * the request, attaches a paid event handler and tracks the request. When the request has a
 * callback, it then moves the key from the manager's loading units to its loaded ads before
 * reporting success. On failure it clears the ad, reports the error, tracks the failed request and
 * records the failure with the unit blocker.
 */
package app.ads5

import android.app.Activity
import android.util.Log
import app.ads4.RewardAdManager
import app.ads4.UnitIdBlocker
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import paidevents.PaidEventHandler
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoader(
    val owner: RewardAdRequest,
    val activity: Activity,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        owner.ad = ad
        ad.onPaidEventListener = PaidEventHandler(activity, owner, ad, 9)
        FenviRenTrackingManager.trackAdRequest(activity, "reward", "admob", "admob", owner.adUnitId, owner.placementKey, true, System.currentTimeMillis())
        val callback = owner.callback
        // Without a callback the ad stays on the request, but no manager registers it.
        if (callback != null) {
            val manager = callback.manager
            val key = callback.key
            manager.loadedAds.put(key, owner)
            manager.loadingUnits.remove(key)
            callback.result.onSuccess(key)
            Log.d("TAG::", "reward ads onAdLoaded: ")
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.ad = null
        val callback = owner.callback
        callback?.onError(loadAdError.message)
        FenviRenTrackingManager.trackAdRequest(activity, "reward", "admob", "admob", owner.adUnitId, owner.placementKey, false, System.currentTimeMillis())
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(owner.adUnitId ?: "", loadAdError)
    }
}
