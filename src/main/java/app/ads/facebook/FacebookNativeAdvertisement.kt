/*
 * Loads a Facebook Audience Network native ad for one unit id and later binds it into a
 * NativeAdView. load creates the NativeAd and starts loading with a FacebookNativeAdListener that
 * gets this object, the context, the start time and the caller's callback. show fills the view's
 * Facebook layout with the ad's assets, hides each text view whose asset is missing and registers
 * the views for clicks. The companion exposes a single shared NativeAdHolder.
 */
package app.ads.facebook

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.veltelix.ads.NativeAdView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import app.ads4.UnitIdBlocker
import loading.AdLoadCallback
import placement.flow.NativeAdListener2
import nativead.NativeAdHolder

class FacebookNativeAdvertisement(
    val unitId: String?,
    val placement: String?
) : NativeAdListener2 {
    /**
     * Assigned only in load, before loading starts; show does nothing while it is null.
     */
    var nativeAd: NativeAd? = null
    /**
     * Reset in show to the moment binding begins.
     */
    var loadStartMillis: Long = 0
    var placementTracking: String? = null
    var placementTrackingDtb: String? = null

    override fun load(
        context: Context,
        callback: AdLoadCallback,
        idLayout: Int?
    ): NativeAdListener2 {
        // A blocked unit reports onBlocked and creates no ad, so nativeAd keeps any earlier value.
        if (UnitIdBlocker.facebookBlocker?.isBlocked(unitId ?: "") == true) {
            callback.onBlocked()
            Log.d("TAG::", "FacebookNativeAdvertisement Unit $unitId has blocked")
        } else {
            Log.d("TAG::", "FacebookNativeAdvertisement load: $unitId")
            // A null unit id fails at once; any Context is passed through as is.
            if (unitId == null) callback.onFailed()
            unitId?.let {
                nativeAd = NativeAd(context, it)
                val loadTime = System.currentTimeMillis()
                val nativeAdListener =
                    FacebookNativeAdListener(this, context, loadTime, callback, 0)
                // The safe calls cannot skip here because nativeAd was assigned just above.
                nativeAd?.loadAd(nativeAd?.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build())
            }
        }
        return this
    }

    override fun initialize(config: app.ads2.NativeAdLayyManager.Companion.AdConfig) {
        TODO("Not yet implemented")
    }

    override fun show(
        unit: NativeAdView,
        placementTracking: String?,
        placementTrackingDtb: String?
    ) {
        // Any exception while binding is printed and swallowed, so the view can be left partly
        // filled.
        try {
            if (unitId != null && nativeAd != null) {
                this.placementTracking = placementTracking
                this.placementTrackingDtb = placementTrackingDtb
                loadStartMillis = System.currentTimeMillis()
                Log.d("TAG::", "FacebookNativeAdvertisement show: $unitId")
                val iconView: MediaView
                val bodyView: TextView
                // Detaches the ad from any view it was registered with before it is bound again.
                nativeAd?.unregisterView()
                unit.inflateFacebookLayout()
                unit.setUpFacebookAd(this, null)
                unit.setSaveEnabled(false)
                unit.setSaveFromParentEnabled(false)
                // The container is emptied before adding, so repeated shows do not stack several
                // AdOptionsView instances.
                val adUnit = unit.findViewById<LinearLayout>(R.id.ad_choices_container)
                val adChoicesView =
                    AdOptionsView(unit.context, nativeAd, unit.facebookLayout)
                adUnit.removeAllViews()
                adUnit.addView(adChoicesView, 0)
                // iconView and mediaView come from two different ids, media_view and meadia_view,
                // and fill separate roles in registerViewForInteraction.
                iconView = unit.findViewById(R.id.media_view)
                val titleView =
                    unit.findViewById<TextView>(getIdTitleView())
                val mediaView =
                    unit.findViewById<MediaView>(R.id.meadia_view)
                val socialContextView =
                    unit.findViewById<TextView>(R.id.native_ad_social_context)
                bodyView =
                    unit.findViewById(R.id.native_ad_body)
                val adSponsoredLabel =
                    unit.findViewById<TextView>(getIdSponsoredTitle())
                val buttonCall =
                    unit.findViewById<Button>(getIdButtonAction())
                // The advertiser name serves as the title text.
                val title = nativeAd?.advertiserName
                if (title != null) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = title
                } else {
                    titleView.visibility = View.GONE
                }

                // Set the Text.
                val adBody = nativeAd?.adBodyText
                if (adBody != null) {
                    bodyView.visibility = View.VISIBLE
                    bodyView.text = adBody
                } else {
                    bodyView.visibility = View.GONE
                }

                // Set the Text.
                val socialContext = nativeAd?.adSocialContext
                if (socialContext != null) {
                    socialContextView.visibility = View.VISIBLE
                    socialContextView.text = socialContext
                } else {
                    socialContextView.visibility = View.GONE
                }

                // Set the Text.
                val sponsorLabel = nativeAd?.sponsoredTranslation
                if (sponsorLabel != null) {
                    adSponsoredLabel.visibility = View.VISIBLE
                    adSponsoredLabel.text = sponsorLabel
                } else {
                    adSponsoredLabel.visibility = View.GONE
                }

                // Show the call to action only when the ad has one
                if (nativeAd?.adCallToAction != null && nativeAd?.hasCallToAction() == true
                ) {
                    buttonCall.visibility = View.VISIBLE
                    buttonCall.text = nativeAd?.adCallToAction
                } else {
                    buttonCall.visibility = View.GONE
                }

                // Create a list of clickable views
                val clickableViews: MutableList<View?> = ArrayList()
                clickableViews.add(iconView)
                clickableViews.add(titleView)
                clickableViews.add(buttonCall)
                clickableViews.add(mediaView)
                clickableViews.add(socialContextView)
                clickableViews.add(bodyView)

                // Register the clickable views for interaction.
                nativeAd?.registerViewForInteraction(unit, mediaView, iconView, clickableViews)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getIdButtonAction(): Int {
        return R.id.native_ad_call_to_action
    }

    private fun getIdSponsoredTitle(): Int {
        return R.id.native_ad_sponsored_label
    }

    private fun getIdTitleView(): Int {
        return R.id.native_ad_title
    }

    /**
     * Evaluated once when the companion initializes.
     */
    companion object {
        @JvmField
        val nativeAdHolder: NativeAdHolder = run {
            // An existing NativeAdHolder.instance is reused; otherwise a new one is created and
            // stored there, so both references point at the same holder.
            if (NativeAdHolder.instance == null) {
                NativeAdHolder.instance = NativeAdHolder()
            }
            NativeAdHolder.instance!!
        }
    }
}
