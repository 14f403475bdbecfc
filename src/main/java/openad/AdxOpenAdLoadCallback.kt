package openad

import adcore.AdLoadCallback
import clock.AppClock
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.veltelix.ads.AdxOpenAppManager

/**
 * Keeps a loaded app-open ad on its manager, with the time it loaded, and passes the outcome on
 * when a callback was given.
 */
class AdxOpenAdLoadCallback(
    private val manager: AdxOpenAppManager,
    private val callback: AdLoadCallback?,
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loadTime = AppClock.now()
        callback?.onSuccess(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback?.onFailure(Exception(loadAdError.message))
    }
}
