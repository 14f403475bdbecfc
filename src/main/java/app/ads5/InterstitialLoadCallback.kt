/*
 * Receives the outcome of one interstitial load started at startTime and writes it back into the
 * owning AdmobInterstitialAdvertisement. It stores the loaded ad or null and the ad source name,
 * then notifies owner.loadCallback. Both paths report the request to FenviRenTrackingManager with
 * the elapsed time, and failures are also recorded with UnitIdBlocker. A failure reads
 * adSourceOverride as its mediation label, so a source name stored by an earlier successful load
 * on the same owner is reused there.
 */
package app.ads5

import android.app.Activity
import android.util.Log

import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import app.ads4.UnitIdBlocker
import paidevents.PaidEventHandler

class InterstitialLoadCallback(
    @JvmField val startTime: Long,
    @JvmField val owner: AdmobInterstitialAdvertisement,
    @JvmField val activity: Activity
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        val str =
            "AdmobInterstitialAdvertisement onAdsFailed  " + owner.unitId + " - " + loadAdError.code + " - " + loadAdError.message
        Log.d("AdmobInterstitial", str)
        // The ad is cleared before loadCallback.onError runs, so the owner holds no ad when the
        // error is delivered.
        owner.interstitialAd = null
        owner.loadCallback?.onError(loadAdError.message)
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(owner.unitId ?: "", loadAdError)

        val mediationFromResponse: String = owner.adSourceOverride ?: "admob"

        val adUnitIdToUse: String = owner.placementId ?: ""

        // Clamped at zero so that a wall clock moving backwards cannot report a negative duration.
        // The loaded path clamps the same way.
        val elapsed = (System.currentTimeMillis() - startTime).coerceAtLeast(0L)
        FenviRenTrackingManager.trackAdRequest(
            activity,
            "interstitial",
            "admob",
            mediationFromResponse,
            owner.unitId,
            adUnitIdToUse,
            false,
            elapsed
        )
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        var responseInfo: AdapterResponseInfo? = null
        val str: String = "AdmobInterstitialAdvertisement onAdsLoaded " + owner.unitId
        Log.d("AdmobInterstitial", str)
        owner.interstitialAd = interstitialAd
        // Taken from the ad source that filled this load, falling back to "admob".
        val mediationFromResponse: String =
            interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo()?.getAdSourceName() ?: "admob"
        val adUnitIdToUse: String = owner.placementId ?: ""
        val elapsed = (System.currentTimeMillis() - startTime).coerceAtLeast(0L)
        FenviRenTrackingManager.trackAdRequest(
            activity,
            "interstitial",
            "admob",
            mediationFromResponse,
            owner.unitId,
            adUnitIdToUse,
            true,
            elapsed
        )
        val loadedAdapterResponseInfo = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo()

        if (loadedAdapterResponseInfo != null) {
            responseInfo = loadedAdapterResponseInfo
        }
        // Stores the same value computed for the report above: the loaded adapter's source name,
        // or "admob" when there is no loaded adapter info or no name.
        owner.adSourceOverride = if (responseInfo != null && responseInfo.getAdSourceName() != null) responseInfo
            .getAdSourceName() else "admob"
        val ownerAd = owner

        // The paid-event handler is attached before owner.loadCallback.onLoaded, so it is already
        // set when the caller gets the owner.
        interstitialAd.setOnPaidEventListener(
            PaidEventHandler(
                activity,
                ownerAd,
                interstitialAd,
                7
            )
        )
        owner.loadCallback?.onLoaded(ownerAd)
    }
}
