package adcore

import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Told once how an app-open ad request ended.
 */
interface AdLoadCallback {
    fun onSuccess(ad: AppOpenAd)

    fun onFailure(e: Throwable)
}
