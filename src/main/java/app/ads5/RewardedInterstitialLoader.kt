package app.ads5

import android.app.Activity
import app.bundle.ConsentErrorHandler
import adcore.RewardedInterstitialManager
import app.ads4.UnitIdBlocker
import adrequest.AdLoadResultCallback
import loading.AdLoadCallbackFactory
import tasks.PendingTask
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * This load callback puts the holder under the request key in the manager's loadedAds when a load
 * succeeds.
 */
class RewardedInterstitialLoader constructor(
    val owner: AdUnitHolder,
    val callback: AdLoadCallbackFactory,
    val activity: Activity
) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        super.onAdLoaded(ad)
        ad.onPaidEventListener = ConsentErrorHandler(20, ad, activity)
        val adLoad = callback.result as AdLoadResultCallback
        val manager = adLoad.manager as RewardedInterstitialManager
        val key = adLoad.key as String
        // The key moves to loadedAds and leaves loadingAds before the completion action runs.
        manager.loadedAds.put(key, owner)
        manager.loadingAds.remove(key)
        val onWorkCompleted = (adLoad.completion as PendingTask).action as Runnable?
        onWorkCompleted?.run()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        callback.onFailed(loadAdError.message)
        // The failure is recorded against the holder's unit, which feeds the AdMob blocker.
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(owner.adUnit, loadAdError)
    }

}
