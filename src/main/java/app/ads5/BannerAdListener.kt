/*
 * Reports one AdMob banner's lifecycle. Load success or failure, impressions, clicks and closes go
 * to FenviRenTrackingManager or EventLogger, and a successful load hands the view to the
 * BannerLoadCallback. The caller shares startTimeRef with this listener: onAdImpression writes it,
 * and the click and close reports read it, so their durations count from an impression only once
 * one has fired. Load duration is measured from loadStartTime, which is fixed at construction, on
 * both the loaded and the failed path. On load, a CallbackAdapter is attached to the same AdView
 * so its paid events are reported as well.
 */
package app.ads5

import android.app.Activity
import android.util.Log

import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError

import kotlin.jvm.internal.Ref

import util.pool.AdInstance
import app.ads4.UnitIdBlocker
import analytics.EventLogger
import bannerui.BannerLoadCallback

/**
 * startTimeRef.element holds the time of the last impression. Clicks and closes report how long after
 * that impression they happened.
 */
class BannerAdListener(
    @JvmField val activity: Activity,
    @JvmField val startTimeRef: Ref.LongRef,
    @JvmField val callback: BannerLoadCallback,
    @JvmField val adUnitId: String,
    @JvmField val adConfig: AdInstance,
    @JvmField val loadStartTime: Long,
    @JvmField val adView: AdView
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // placementName is cast to a non-null String, so a null placement name throws here before
        // the click is reported; the close and load reports do the same cast.
        val adUnitIdToUse: String = adConfig.placementName as String
        FenviRenTrackingManager.trackAdClick(
            System.currentTimeMillis() - startTimeRef.element,
            activity,
            "banner",
            "admob",
            "admob",
            adUnitId,
            adUnitIdToUse,
            "banner"
        )
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val adUnitIdToUse: String = adConfig.placementName as String
        FenviRenTrackingManager.trackAdComplete(
            System.currentTimeMillis() - startTimeRef.element,
            activity,
            "banner",
            "admob",
            "admob",
            adUnitId,
            adUnitIdToUse,
            "done"
        )
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        loadAdError.message
        // The load callback hears of the failure before the unit is recorded with UnitIdBlocker;
        // when admobBlocker is null, the record step is skipped.
        callback.onLoadFailed()
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(adUnitId, loadAdError)
        val adUnitIdToUse: String = adConfig.placementName as String
        // Reported as an unsuccessful request, with the time since loadStartTime: a load started
        // at 10 000 ms that fails at 10 750 ms reports 750.
        FenviRenTrackingManager.trackAdRequest(
            activity,
            "banner",
            "admob",
            "admob",
            adUnitId,
            adUnitIdToUse,
            false,
            System.currentTimeMillis() - loadStartTime
        )
        Log.d("TAG::", "AdmobBannerAdvertisement onAdFailedToLoad: " + loadAdError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()

        EventLogger.logEvent(activity, "ad_impression_banner")
        Log.d("TAG::", "AdImpression logAdImpression: " + "ad_impression_banner")
        // Resetting the value here makes later click and close durations count from this
        // impression rather than from the load.
        startTimeRef.element = System.currentTimeMillis()
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        val bannerView: BaseAdView = adView
        // The paid-event listener is installed before callback.onLoaded, so it is in place by the
        // time the caller receives the view.
        bannerView.setOnPaidEventListener(
            CallbackAdapter(
                bannerView,
                activity,
                adUnitId,
                adConfig
            )
        )
        val adUnitIdToUse: String = adConfig.placementName as String
        FenviRenTrackingManager.trackAdRequest(
            activity,
            "banner",
            "admob",
            "admob",
            adUnitId,
            adUnitIdToUse,
            true,
            System.currentTimeMillis() - loadStartTime
        )
        callback.onLoaded(bannerView)
        Log.d("TAG::", "AdmobBannerAdvertisement onAdLoaded: $adUnitId ${this}")
    }
}
