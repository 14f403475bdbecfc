/*
 * Wraps one Facebook native banner ad behind the NativeAdListener2 interface: load creates the ad
 * for unitId and starts loading it, and show later fills a NativeAdView from it. load first asks
 * UnitIdBlocker, then hands results to a FacebookNativeAdListener built with this object, the
 * context, the start time and the caller's callback. show does nothing until load has set
 * nativeBannerAd. The companion shares one NativeAdHolder across all instances.
 */
package app.ads.facebook

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.holder.NativeAdHolder
import app.ads4.UnitIdBlocker
import app.ui4.MultiHolder
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.R
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeBannerAd
import placement.callback.AdLoadCallback
import placement.flow.NativeAdListener2

class FacebookNativeBannerAd(
    val unitId: String?,
    val placement: String?,
) : NativeAdListener2 {
    /**
     * Set by load and replaced on every load; while it is null, show does nothing.
     */
    var nativeBannerAd: NativeBannerAd? = null
    var timestamp: Long = 0L
    var source: String? = null
    companion object{
        val instance: NativeAdHolder

        /**
         * Reuses NativeAdHolder.instance when it is already set, else creates and stores one, so
         * this companion and that static field hold the same holder.
         */
        init {
            if (NativeAdHolder.instance == null) {
                NativeAdHolder.instance = NativeAdHolder()
            }
            instance = NativeAdHolder.instance!!
        }
    }
    override fun show(nativeAdView: NativeAdView, adHolderTag: String?, source: String?) {
        if (unitId != null && nativeBannerAd != null) {
            try {
                this.source = source
                Log.d("TAG::", "FacebookNativeBannerAdvertisement show: $unitId")
                // Detaches views bound by an earlier show before the same ad is bound to this
                // view.
                nativeBannerAd?.unregisterView()
                nativeAdView.inflateFacebookLayout()
                // Only this listener is passed, with no ad object; the banner ad is bound to the
                // view further down.
                nativeAdView.setUpFacebookAd(
                    nativeAd = null,
                    listener = this
                )

                nativeAdView.run {
                    isSaveEnabled = false
                    isSaveFromParentEnabled = false
                }
                val adChoicesContainer = nativeAdView.findViewById<LinearLayout>(R.id.native_ad_choices_container)
                // --- Thêm thủ công AdOptionsView ---
                val adOptionsView = AdOptionsView(nativeAdView.context, nativeBannerAd, nativeAdView.facebookLayout)
                // Clearing first keeps repeated show calls from stacking AdOptionsViews.
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                // map view
                val nativeAdMedia: MediaView = nativeAdView.findViewById(R.id.native_ad_media)
                val nativeAdBody: TextView = nativeAdView.findViewById(R.id.native_banner_ad_body)
                val nativeAdSocialContext: TextView = nativeAdView.findViewById(R.id.native_ad_social_context)
                val sponsoredLabel: TextView = nativeAdView.findViewById(R.id.native_ad_sponsored_label)
                val nativeAdCallToAction: Button = nativeAdView.findViewById(R.id.native_ad_call_to_action)
                // The advertiser name fills the body view; this field and the next two each hide
                // their view with GONE when the ad returns null.
                val advertiserName = nativeBannerAd?.advertiserName
                if (advertiserName != null) {
                    nativeAdBody.visibility = View.VISIBLE
                    nativeAdBody.text = advertiserName
                } else {
                    nativeAdBody.visibility = View.GONE
                }

                val adSocialContext = nativeBannerAd?.adSocialContext
                if (adSocialContext != null) {
                    nativeAdSocialContext.visibility = View.VISIBLE
                    nativeAdSocialContext.text = adSocialContext
                } else {
                    nativeAdSocialContext.visibility = View.GONE
                }

                val sponsoredTranslation = nativeBannerAd?.sponsoredTranslation
                if (sponsoredTranslation != null) {
                    sponsoredLabel.visibility = View.VISIBLE
                    sponsoredLabel.text = sponsoredTranslation
                } else {
                    sponsoredLabel.visibility = View.GONE
                }

                // The button shows only when the ad has call-to-action text and hasCallToAction()
                // is true.
                if (nativeBannerAd?.adCallToAction != null && nativeBannerAd?.hasCallToAction() == true) {
                    nativeAdCallToAction.visibility = View.VISIBLE
                    nativeAdCallToAction.text = nativeBannerAd?.adCallToAction
                } else {
                    nativeAdCallToAction.visibility = View.GONE
                }

                // The sponsored label is left out, so it does not take clicks.
                val clickableViews: MutableList<View> = ArrayList<View>()
                clickableViews.add(nativeAdMedia)
                clickableViews.add(nativeAdBody)
                clickableViews.add(nativeAdCallToAction)
                clickableViews.add(nativeAdSocialContext)

                // Comes last, after every view is filled, and binds the ad to the whole
                // NativeAdView with nativeAdMedia as its media view.
                nativeBannerAd?.registerViewForInteraction(
                    nativeAdView,
                    nativeAdMedia,
                    clickableViews
                )
            } catch (e: Exception) {
                // Failures are only printed, so the view may stay partly filled and the caller
                // gets no signal.
                e.printStackTrace()
            }
        }
    }

    override fun load(
        context: Context,
        loadAdCallback: AdLoadCallback,
        countDown: Int?
    ): NativeAdListener2 {
        // A null UnitIdBlocker.instance counts as not blocked, since the safe call gives null
        // rather than true.
        if (UnitIdBlocker.instance?.isBlocked(unitId ?: "") == true) {
            loadAdCallback.onLoadFailed()
            Log.d("TAG::", "FacebookNativeBannerAdvertisement Unit $unitId has blocked")
        } else {
            Log.d("TAG::", "FacebookNativeBannerAdvertisement load: $unitId")
            // With a null unit id that is not blocked, no ad is created and the load fails at
            // once.
            if (unitId != null) {
                // Any Context is passed through as is.
                nativeBannerAd = NativeBannerAd(context, unitId)
                val startTime = System.currentTimeMillis()
                val nativeAdListener = FacebookNativeAdListener(
                    listener = this,
                    context = context,
                    timestamp = startTime,
                    loadCallback = loadAdCallback
                )

                // The listener rides on the load config, so the SDK reports load results to
                // FacebookNativeAdListener.
                nativeBannerAd?.run {
                    loadAd(buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build())
                }
            } else {
                loadAdCallback.onLoadFailed()
            }
        }
        // Returned in every branch, failures included.
        return this
    }

    override fun showInHolder(holder: MultiHolder?) {
        TODO("Not yet implemented")
    }
}
