package app.ads5

import android.app.Activity
import app.bundle.ConsentErrorHandler
import app.ads4.UnitIdBlocker
import callbacks.AdLoadCallbackFactory
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * This load callback puts the holder under the request key in the loader's adCache when a load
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
        val manager = callback.manager
        val key = callback.key
        // The key moves to the loader's cache and leaves its loading keys.
        manager.adCache.put(key, owner)
        manager.loadingKeys.remove(key)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        callback.onLoadError(loadAdError.message)
        // The failure is recorded against the holder's unit, which feeds the AdMob blocker.
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(owner.adUnit, loadAdError)
    }

}
