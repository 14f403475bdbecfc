package app.ads

import ads.config.AdConfigManager
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView
import config.NativeAdItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import placement.flow.NativeAdListener2
import views.ViewFinder

/**
 * View binding shared by several list rows and dialogs: a layout's views sit in five slots, the
 * root first, and [variant] tells which layout filled them.
 */
class MultiTypeHolder(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    var quinary: Any?,
    val variant: Int
) : ViewBinding {

    /**
     * The native-ad manager role: [primary] holds the context, [cache] the loaded natives by unit
     * key, and [quinary] the backup ad key.
     */
    constructor(context: Context) : this(context, null, null, null, null, -1)

    /** Loaded native ads (NativeAdListener2) by the unit key of their ad config. */
    val cache = HashMap<String, Any?>()

    /** The ad key whose native stands in when a placement has none cached. */
    var backupConfigKey: String?
        get() = quinary as String?
        set(value) { quinary = value }

    override fun getRoot(): View = primary as View

    // The model card of inflateCard, by name.
    val buttonFavorite: ImageView get() = secondary as ImageView
    val image: ShapeableImageView get() = tertiary as ShapeableImageView
    val imageAds: ImageView get() = quaternary as ImageView
    val tagPremium: MaterialTextView get() = quinary as MaterialTextView

    // The benefit row of IapBenefitAdapter: its icon and title.
    val icon: Any? get() = secondary
    val title: Any? get() = quinary

    companion object {
        /** The model card of the model, favourite and search lists. */
        @JvmStatic
        fun inflateCard(inflater: LayoutInflater, parent: ViewGroup?): MultiTypeHolder {
            val root = inflater.inflate(R.layout.item_model_card, parent, false)
            val ids = intArrayOf(R.id.buttonFavorite, R.id.image, R.id.imageAds, R.id.tagPremium)
            val views = ids.map { ViewFinder.findChildViewById(it, root) ?: missing(root, it) }
            return MultiTypeHolder(root, views[0], views[1], views[2], views[3], 0)
        }

        /**
         * The permission dialog: close icon, deny and allow buttons, and the message; the frame
         * is the root.
         */
        @JvmStatic
        fun inflateFrame(inflater: LayoutInflater): MultiTypeHolder? {
            val root = inflater.inflate(R.layout.dialog_permission_frame, null, false)
            val ids = intArrayOf(R.id.btnClose, R.id.btnDeny, R.id.btnAllow, R.id.tvMessage)
            val views = ids.map { ViewFinder.findChildViewById(it, root) ?: missing(root, it) }
            return MultiTypeHolder(root, views[0], views[1], views[2], views[3], 1)
        }

        private fun missing(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    // The offline category row of OfflineCategoryAdapter: its download progress bar.
    val extraView: Any? get() = quaternary

    /** The ad key a placement loads: its first key whose ad config is enabled. */
    fun configKeyOf(placementKey: String?): String? {
        val config = AdConfigManager.getInstance(primary as Context).getConfig() ?: return null
        return config.placements?.get(placementKey ?: return null)?.adKeys
            ?.firstOrNull { config.adConfigs?.get(it)?.enabled == true }
    }

    /** The unit key that [configKey] loads, or null when it is unknown or off. */
    fun unitKeyOf(configKey: String?): String? {
        val item = AdConfigManager.getInstance(primary as Context).getConfig()?.adConfigs?.get(configKey ?: return null)
        return item?.unitId?.takeIf { item.enabled && it.isNotEmpty() }
    }

    /** Whether the native of ad key [configKey] is loaded. */
    fun isAdCached(configKey: String?): Boolean = unitKeyOf(configKey)?.let { cache[it] != null } ?: false

    /** Whether a native is loaded for [configKey], or else for [placementKey] (a placement or an ad key). */
    fun isCachedFor(placementKey: String? = null, configKey: String? = null): Boolean =
        isAdCached(configKey) || unitKeyFor(placementKey)?.let { cache[it] != null } ?: false

    /** The unit key of [key], an ad key or a placement. */
    fun unitKeyFor(key: String?): String? = unitKeyOf(key) ?: unitKeyOf(configKeyOf(key))

    /** Shows the loaded native of [placement] (an ad key or a placement) in [adView]. */
    fun showNative(
        fragment: Fragment,
        handler: Handler?,
        placement: String,
        adView: NativeAdView,
        backupView: NativeAdView?,
        hideWhenEmpty: Boolean,
    ) = showNativeWithBackup(fragment, handler, placement, adView, backupView, hideWhenEmpty,
        null, null, null, null, null, null, false)

    /**
     * Shows the next loaded native of [placement] in [adView]; after a click ([isAfterClick]) an
     * empty cache leaves the clicked ad in place.
     */
    fun showNativeAd(fragment: Fragment, handler: Handler?, placement: String, adView: NativeAdView, isAfterClick: Boolean) =
        showNative(fragment, handler, placement, adView, null, !isAfterClick)

    /**
     * Shows, on [handler] when given, the first loaded native of [placement], [backupPlacement],
     * [configKey] and the backup key (each an ad key or a placement), bound with [screen] and [position]; the ad leaves the cache.
     * [backupView] gets the backup key's native when one is loaded beside it, unless [primaryOnly].
     * With none loaded, [adView] is hidden when [hideWhenEmpty] and [onNoAd] runs.
     */
    fun showNativeWithBackup(
        fragment: Fragment,
        handler: Handler?,
        placement: String,
        adView: NativeAdView,
        backupView: NativeAdView?,
        hideWhenEmpty: Boolean,
        backupPlacement: String?,
        screen: String?,
        position: String?,
        onShown: Runnable?,
        onNoAd: Runnable?,
        configKey: String?,
        primaryOnly: Boolean,
    ) {
        val show = Runnable {
            if (!fragment.isAdded) return@Runnable
            val keys = listOf(placement, backupPlacement, configKey, backupConfigKey)
            val key = keys.firstOrNull { k -> unitKeyFor(k)?.let { cache[it] != null } == true }
            val ad = takeAd(key)
            if (ad == null) {
                if (hideWhenEmpty) adView.visibility = View.GONE
                onNoAd?.run()
                return@Runnable
            }
            adView.visibility = View.VISIBLE
            adView.setAdItem(nativeItemOf(key))
            ad.bindAd(adView, screen, position)
            if (backupView != null && !primaryOnly) {
                takeAd(backupConfigKey)?.let {
                    backupView.visibility = View.VISIBLE
                    backupView.setAdItem(nativeItemOf(backupConfigKey))
                    it.bindAd(backupView, screen, position)
                }
            }
            onShown?.run()
        }
        if (handler != null) handler.post(show) else show.run()
    }

    /** The template of [key]'s native (an ad key or a placement): the ad config's, else the plain one. */
    private fun nativeItemOf(key: String?): NativeAdItem {
        val settings = AdConfigManager.getInstance(primary as Context).getConfig()?.nativeSettings
        return settings?.get(key ?: "") ?: settings?.get(configKeyOf(key) ?: "") ?: NativeAdItem(unitKeyFor(key))
    }

    /** Takes the loaded native of [key], an ad key or a placement, out of the cache. */
    private fun takeAd(key: String?): NativeAdListener2? =
        unitKeyFor(key)?.let { cache.remove(it) as NativeAdListener2? }
}
