/*
 * Listens to AdMob events for one AdmobNativeAd and writes results back onto it. On load it sets
 * extraInfo, attaches a paid-event handler and sets adNetwork. On impression it sets
 * lastRefreshTime. A failed load finishes the load callback, records the failure with the AdMob
 * blocker and tracks the failed request. Clicks are recorded in AdStatsRegistry, timed from the
 * last impression and tracked. They also redraw the native ad through the ad's listener, and for
 * an interstitial splash format they release the presenter lock and re-add the app-open observer.
 * Requests are timed from ad.createdAt.
 */
package app.ads5

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.EventLogger
import app.ads3.AppOpenManager
import app.ads4.AdManager
import app.ads4.NativeAdPresenter
import app.ads4.UnitIdBlocker
import app.pool.ViewUtils
import adcallback.AdLoadCallback
import ads.AdNetwork
import ads.config.AdFormat
import ads.revenue.PaidEventHandler
import ads.stats.AdStatsRegistry
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.Locale

class AdmobNativeListener(
    private val ad: AdmobNativeAd,
    private val context: Context,
    private val activity: Activity?,
    private val loadCallback: AdLoadCallback,
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The callback is finished here on failure only; onAdLoaded does not call it.
        loadCallback.onFinished()
        // This feeds the same shared blocker that AdmobInterstitialAdvertisement.load checks
        // before requesting.
        UnitIdBlocker.admobBlocker?.recordAdMobFailure(ad.adUnitId ?: "", adError)
        Log.d("TAG::", "AdmobNativeAdvertisement fail: ${ad.adUnitId} - ${adError.code} - ${adError.message} ")
        // When adNetwork is null, name.toString() yields the text "null", so the network is sent
        // as "null".
        FenviRenTrackingManager.trackAdRequest(
            context,
            "native",
            ad.adNetwork?.name.toString().lowercase(Locale.ROOT),
            ad.extraInfo ?: "admob",
            ad.adUnitId,
            ad.placementKey,
            false,
            (System.currentTimeMillis() - ad.createdAt)
        )
    }

    override fun onAdImpression() {
        super.onAdImpression()
        ad.adNetwork?.let { AdStatsRegistry.getInstance().markImpression(ad.adUnitId, it) }
        EventLogger.logEvent(context, "ad_impression_native")
        Log.d("TAG::", "AdImpression logAdImpression: ad_impression_native")
        // This stamp is the start point for the click delay measured in onAdClicked.
        ad.lastRefreshTime = System.currentTimeMillis()
    }

    override fun onAdClicked() {
        super.onAdClicked()
        ad.adNetwork?.let {
            AdStatsRegistry.getInstance().recordEvent(ad.adUnitId, it, true)
            AdStatsRegistry.getInstance().markClick(ad.adUnitId, it)
        }
        // Unlike the request timing, this delay since the last impression is not clamped.
        FenviRenTrackingManager.trackAdClick(
            System.currentTimeMillis() - ad.lastRefreshTime,
            context,
            "native",
            ad.adNetwork?.name.toString().lowercase(Locale.ROOT),
            ad.extraInfo ?: "admob",
            ad.adUnitId,
            ad.bindSource ?: "",
            ad.bindPosition.toString()
        )
        val listener = ad.listener
        if (listener != null) {
            // Placements whose name contains "icon" keep their attached view; all others release
            // it before the ad is redrawn.
            if (!listener.placementName.contains("icon")) {
                ViewUtils.releaseView(listener.attachedView)
            }

            // The redraw runs only when both the unit id and the target view are present, and it
            // passes isAfterClick as true.
            listener.adUnitId?.let { adUnitId ->
                listener.targetAdView?.let { adView ->
                    listener.attachedShimmer.showNativeAd(
                        fragment = listener.fragment,
                        handler = listener.handler,
                        placement = adUnitId,
                        adView = adView,
                        isAfterClick = true
                    )
                }
            }
        }
        activity?.let {
            val adManager = AdManager.getInstance(context)
            // The lock release and observer step run only when the splash ad format for this
            // activity is INTERSTITIAL.
            if (AdManager.getSplashAdFormat(it) == AdFormat.INTERSTITIAL) {
                NativeAdPresenter.LOCK.release(it)
                // The !! requires AppOpenManager.instance to be set by this point, or this throws.
                ProcessLifecycleOwner.get().lifecycle.addObserver(AppOpenManager.instance!!)
            }
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        ad.nativeAd?.let { nativeAd ->
            ad.extraInfo =
                nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            // This runs before adNetwork is reassigned below, so the network it reports is
            // whatever was set before this load.
            FenviRenTrackingManager.trackAdRequest(
                context,
                "native",
                ad.adNetwork?.name.toString().lowercase(Locale.ROOT),
                ad.extraInfo ?: "admob",
                ad.adUnitId,
                ad.placementKey,
                true,
                (System.currentTimeMillis() - ad.createdAt)
            )
            nativeAd.setOnPaidEventListener(
                PaidEventHandler(
                    context,
                    ad,
                    nativeAd = nativeAd
                )
            )
        }

        // The adapter's source id, or an empty string when it is unavailable, is matched against
        // each network's sourceName and sourceAlias.
        val sourceName = ad.nativeAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceId ?: ""

        // With no match adNetwork becomes null, and the stats calls guarded by adNetwork?.let in
        // the impression and click handlers are skipped.
        ad.adNetwork = AdNetwork.entries.firstOrNull { it.sourceName == sourceName || it.sourceAlias == sourceName }
        Log.d("TAG::", "AdmobNativeAdvertisement loaded: ${ad.adUnitId}")
    }
}
