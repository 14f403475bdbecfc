/*
 * Loads one AdMob native ad for a unit and placement, then fills an app NativeAdView with its
 * assets. loadAd checks the unit blocker, builds a request whose extras carry a screen hold time,
 * and hands the result to ConsentErrorHandler and AdmobNativeListener. bindAd does nothing until
 * nativeAd is set. Once it is, bindAd picks a Meta or AdMob setup by adNetwork, points the Google
 * view's asset slots at the layout's views, and shows or hides each view by whether its asset
 * exists. The companion turns a paid event into reports spread over the shared AdCounter counts.
 */
package app.ads5

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.veltelix.ads.NativeAdView
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import ads.AdCounter
import app.bundle.ConsentErrorHandler
import app.ads4.UnitIdBlocker
import app.ui4.MultiHolder
import adcallback.AdLoadCallback
import placement.flow.NativeAdListener2
import model.AdSource
import model.SelectedAdGroup
import ads.AdNetwork

class AdmobNativeAd(val adUnitId: String?, val placementKey: String) : NativeAdListener2, SelectedAdGroup {
    var nativeAd: NativeAd? = null
    var bindSource: String? = null
    var bindPosition: String? = null
    var listener: MultiHolder? = null
        private set
    var extraInfo: String? = null
    /**
     * Defaults to ADMOB; MOB switches both the view setup in bindAd and adSource to Meta.
     */
    var adNetwork: AdNetwork? = AdNetwork.ADMOB
    val createdAt: Long = System.currentTimeMillis()
    var lastRefreshTime = 0L

    /** MOB ads come through Meta; every other network, null included, shows as AdMob. */
    override val adSource: AdSource? get() = if (adNetwork == AdNetwork.MOB) AdSource.META else AdSource.ADMOB

    override val admobNativeAd: NativeAd? get() = nativeAd

    override fun setListener(listener: MultiHolder) {
        this.listener = listener
    }

    override fun bindAd(view: NativeAdView, screen: String?, position: String?) {
        try {
            // Without a unit id or a loaded ad there is nothing to show, so the view is left
            // untouched.
            if (adUnitId == null || nativeAd == null) return
            view.setAdSource(this)
            bindSource = screen
            bindPosition = position
            // Turns off state saving for this view, so its content comes from the bound ad and not
            // from saved view state.
            view.isSaveEnabled = false
            view.isSaveFromParentEnabled = false

            // MOB ads get the Meta setup; every other value, null included, uses the AdMob setup.
            when (adNetwork) {
                AdNetwork.MOB -> {
                    view.setUpMetaAd(view, this)
                }

                else -> {
                    view.setUpAdmobAd(this)
                }
            }

            view.applyBlurBackground(this)

            // The Google NativeAdView inside the layout gets its asset slots pointed at the
            // layout's views: headline to titleView, body to callToActionView, call to action to
            // skipButton, price to advertiserView, and both store and advertiser to bodyView. The
            // text set below follows the same pairing.
            val adView = view.findViewById<com.google.android.gms.ads.nativead.NativeAdView>(R.id.native_ad_top)
            adView.mediaView = view.mediaView
            adView.headlineView = view.titleView
            adView.bodyView = view.callToActionView
            adView.callToActionView = view.skipButton
            adView.iconView = view.iconView
            adView.priceView = view.advertiserView
            adView.starRatingView = view.ratingBar
            adView.storeView = view.bodyView
            adView.advertiserView = view.bodyView

            // Re-read into a local so the checks below all work on one non-null value.
            val nativeAd = nativeAd ?: return
            view.titleView?.text = nativeAd.headline
            nativeAd.mediaContent?.let {
                view.mediaView?.mediaContent = it
            }
            // A missing text asset makes its view INVISIBLE, so the layout keeps its space; a
            // missing icon is GONE instead.
            if (nativeAd.body == null) {
                view.callToActionView?.visibility = View.INVISIBLE
            } else {
                view.callToActionView?.visibility = View.VISIBLE
                view.callToActionView?.text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                view.skipButton?.visibility = View.INVISIBLE
            } else {
                view.skipButton?.visibility = View.VISIBLE
                view.skipButton?.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                view.iconView?.visibility = View.GONE
            } else {
                view.iconView?.setImageDrawable(nativeAd.icon?.drawable)
                view.iconView?.visibility = View.VISIBLE
            }
            if (nativeAd.price == null) {
                view.advertiserView?.visibility = View.INVISIBLE
            } else {
                view.advertiserView?.visibility = View.VISIBLE
                view.advertiserView?.text = nativeAd.price
            }
            // Store and advertiser share the same view; store wins when both are present.
            if (nativeAd.store != null) {
                view.bodyView?.visibility = View.VISIBLE
                view.bodyView?.text = nativeAd.store
            } else if (nativeAd.advertiser != null) {
                view.bodyView?.text = nativeAd.advertiser
                view.bodyView?.visibility = View.VISIBLE
            } else {
                view.bodyView?.visibility = View.INVISIBLE
            }
            if (nativeAd.starRating == null) {
                view.ratingBar?.visibility = View.INVISIBLE
            } else {
                // The !! holds because starRating was checked just above on the same local ad.
                view.ratingBar?.rating = nativeAd.starRating!!.toFloat()
                view.ratingBar?.visibility = View.VISIBLE
            }
            // Registers the ad with the Google view only after every asset view is set, so the SDK
            // can handle clicks and impressions for these views.
            adView.setNativeAd(nativeAd)
        } catch (e: Exception) {
            // Any failure while binding is only printed, and the view stays as far as binding got.
            e.printStackTrace()
        }
    }

    override fun loadAd(context: Context, callback: AdLoadCallback, adCacheTime: Int?): NativeAdListener2 {
        // A blocked unit reports onBlocked and sends no request; a null unit id is checked as an
        // empty string.
        if (UnitIdBlocker.admobBlocker?.isBlocked(adUnitId ?: "") == true) {
            callback.onBlocked()
            Log.d("TAG::", "AdmobNativeAdvertisement Unit $adUnitId has blocked")
        } else {
            Log.d("TAG::", "AdmobNativeAdvertisement load: $adUnitId")
            // Null when the context is not an Activity; the listener still receives it.
            val activity = context as? Activity
            val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
            val extras = Bundle()
            // Seconds become milliseconds: adCacheTime 3 gives 3000.
            extras.putInt("max_screen_hold_duration_ms", adCacheTime?.let { (adCacheTime * 1000L).toInt() } ?: 5000)
            var adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            // With a null unit id no loader is built and the callback is not called.
            adUnitId?.let {
                AdLoader.Builder(context, adUnitId).forNativeAd(
                    ConsentErrorHandler(
                        19, this, callback
                    )
                ).withAdListener(AdmobNativeListener(this, context, activity, callback)).withNativeAdOptions(
                    NativeAdOptions.Builder().setMediaAspectRatio(1)
                        .setVideoOptions(videoOptions).build()
                ).build().loadAd(
                    // A missing or zero hold time falls back to the plain request without extras.
                    if ((adCacheTime ?: 0) == 0) {
                        AdRequest.Builder().build()
                    } else adRequest
                )
            }
        }
        // Returns this whether the load was blocked, started or skipped.
        return this
    }

    companion object {
        // Spreads the paid value over the pending counts, which are reset afterwards.
        @Suppress("UNUSED_PARAMETER")
        fun reportPaidEvent(wrapper: AdmobNativeAd, rawAd: AdValue) {
            // valueMicros 2_500_000 becomes 2.5.
            val amountUsd = rawAd.valueMicros.toDouble() / 1_000_000
            // The copy is taken before clearing, so counts added after this point wait for the
            // next paid event.
            val snapshot = AdCounter.counts.toMap()
            AdCounter.counts.clear()
            val totalCount = snapshot.values.sum()
            // With no pending counts nothing is reported, and the map has already been cleared.
            if (totalCount == 0) return
            // Example: counts {a=2, b=1} and a value of 3.0 give three reports of 1.0, two for a
            // and one for b.
            snapshot.forEach { (adId, count) ->
                repeat(count) {
                    com.facebook.applinks.b_2.v(adId, rawAd.currencyCode, amountUsd / totalCount)
                }
            }
        }
    }
}
