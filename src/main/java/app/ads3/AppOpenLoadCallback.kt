/*
 * Receives the result of loading one app-open ad for a single unit key. On success it stores the
 * ad and the load time on the manager, where shouldShowAd checks them against its age limit, and
 * then hands the ad to the cache holder. On failure the holder gets an exception carrying the load
 * error message.
 */
package app.ads3

import android.util.Log
import app.bundle.ConsentErrorHandler
import app.cache.CacheHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(
    private val manager: AppOpenManager,
    private val callback: CacheHolder,
    private val unitKey: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback.onError(NullPointerException("Load ad error ${loadAdError.message}"))
        Log.d("TAG::", "onAdFailedToLoad: Open ads ${loadAdError.message} ")
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.ad = ad
        ad.setOnPaidEventListener(ConsentErrorHandler(15, ad, manager))
        manager.loadTime = Date().time
        callback.onSuccess(ad)
        Log.d("TAG::", "onAdLoaded: Open ads $unitKey ")
    }
}
