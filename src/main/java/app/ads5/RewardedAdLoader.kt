package app.ads5

import android.app.Activity
import android.util.Log
import app.ads4.RewardAdManager
import app.ads4.UnitIdBlocker
import events.PaidEventHandler
import adrequest.AdLoadResultCallback
import pending.PendingAction
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * This load callback stores the result on its RewardAdRequest and registers it with the manager.
 */
class RewardedAdLoader(
    val owner: RewardAdRequest,
    val activity: Activity,
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        owner.ad = ad
        ad.onPaidEventListener = PaidEventHandler(activity, owner, ad, 9)
        FenviRenTrackingManager.trackAdRequest(activity, "reward", "admob", "admob", owner.adUnitId, owner.placementKey, true, System.currentTimeMillis())
        val callback = owner.callback
        // Without an owner callback the ad is still stored on the owner, but no manager learns of
        // it.
        if (callback != null) {
            val workDone = callback.result as AdLoadResultCallback
            val manager = workDone.manager as RewardAdManager
            val key = workDone.key as String
            // The key moves from loadingAds to loadedAds before the completion action runs, so
            // that action sees the ad as loaded.
            manager.loadedAds.put(key, owner)
            manager.loadingAds.remove(key)
            val onWorkCompleted = (workDone.completion as PendingAction).action as Runnable?
            onWorkCompleted?.run()
            Log.d("TAG::", "reward ads onAdLoaded: ")
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.ad = null
        val callback = owner.callback
        callback?.onFailed(loadAdError.message)
        FenviRenTrackingManager.trackAdRequest(activity, "reward", "admob", "admob", owner.adUnitId, owner.placementKey, false, System.currentTimeMillis())
        // Failures are recorded per unit in the same blocker that loadAd checks before it
        // requests.
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(owner.adUnitId, loadAdError)
    }
}
