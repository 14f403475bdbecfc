package app.ads4

import ads.config.AdConfigManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import placement.flow.AdShowCallback

/**
 * Banners loaded ahead of their placement: [bannerViews] holds each loaded banner view by the unit
 * key of its placement ("banner_backup" by its own name), until a placement takes it out.
 */
class BannerAdCache(private val context: Context) {
    val bannerViews = HashMap<String, Any?>()

    /** Loads the banner of [placementKey] through the app's banner loader, unless one waits already. */
    fun preload(activity: FragmentActivity, placementKey: String) {
        val config = AdConfigManager.getInstance(context).getConfig() ?: return
        val adKey = config.placements?.get(placementKey)?.adKeys
            ?.firstOrNull { config.adConfigs?.get(it)?.enabled == true } ?: return
        val unitKey = config.adConfigs?.get(adKey)?.unitId?.takeIf { it.isNotEmpty() } ?: return
        val units = ArrayList(config.unitLists?.get(unitKey) ?: return)
        val slot = if (placementKey == "banner_backup") placementKey else unitKey
        if (bannerViews[slot] != null) return
        val loader = AdManager.getInstance(context).bannerLoader as NativeAdPresenter
        loader.showNativeAd(activity, placementKey, unitKey, units, FrameLayout(activity), object : AdShowCallback {
            override fun onShown(view: View?) {
                if (view != null) bannerViews[slot] = view
            }

            override fun onNoAds() {}
        })
    }
}
