/*
 * Shows a banner for a placement, falls back to a cached native ad when no config is left, and
 * also receives consent outcomes. Two untyped fields take different roles depending on the
 * constructor. They hold either lazy config and app-open managers, or the native holder paired
 * with a banner cache or native proxy, or an activity with the next consent step. Each method
 * casts these fields to the type it needs, so a presenter works only for the methods that match
 * how it was built.
 */
package app.ads4

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.MultiTypeHolder
import app.ads.loadNativeAdWithRunnable
import app.ads3.AppOpenManager
import ads.AdNetwork
import app.ads.adapter.NativeProxy
import app.ads.util.AdUtils
import app.consent.ConsentNextStep
import app.work.InternalIoProcessorAdapter
import util.pool.load
import analytics.EventLogger
import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import com.veltelix.ads.NativeAdView
import com.google.android.ump.FormError
import placement.flow.AdShowCallback
import placement.flow.ConsentResultHandler
import placement.flow.NativeAdListener2
import zalrenex.StickerTabHelper

class NativeAdPresenter : ConsentResultHandler {
    val activityProvider: Any
    val nativeProxy: Any

    /** What this presenter reads its settings from: the config (or banner cache) provider. */
    val provider: Any get() = activityProvider

    /** What this presenter drives: the app-open manager (or the native proxy). */
    val manager: Any get() = nativeProxy

    constructor(app: Application) {
        // Both fields hold Lazy wrappers, not the managers themselves. The config manager and the
        // app-open manager come into being on first value access, and the app-open manager is
        // reused through its static instance.
        activityProvider = lazy { AdConfigManager.getInstance(app) }
        nativeProxy = lazy { AppOpenManager.instance ?: AppOpenManager(app).also { AppOpenManager.instance = it } }
    }

    constructor(
        nativeManagement: MultiTypeHolder,
        preloadBannerManagement: BannerAdCache,
        mode: Int
    ) {
        // Mode 3 keeps the holder and the cache as given. Any other mode swaps roles: the cache
        // becomes the provider and the holder is wrapped in a NativeProxy.
        when (mode) {
            3 -> {
                activityProvider = nativeManagement
                nativeProxy = preloadBannerManagement
            }
            else -> {
                activityProvider = preloadBannerManagement
                nativeProxy = NativeProxy(nativeManagement)
            }
        }
    }

    constructor(activity: FragmentActivity, nextStep: ConsentNextStep) {
        activityProvider = activity
        nativeProxy = nextStep
    }

    companion object {
        @JvmField
        var instance: NativeAdPresenter? = null
        @JvmField
        val LOCK = InternalIoProcessorAdapter(24)

        /** The app-wide presenter over the app-open manager, built on first use. */
        @JvmStatic
        fun getInstance(context: Context): NativeAdPresenter {
            // Uses the application context, so later calls return the first instance whatever
            // context they pass.
            instance = instance ?: NativeAdPresenter(context.applicationContext as Application)
            return instance!!
        }
    }

    fun showNativeAd(
        activity: FragmentActivity,
        placementId: String,
        key: String,
        configs: ArrayList<AdConfigItem>,
        container: ViewGroup,
        listener: AdShowCallback?
    ) {
        // The backup path runs only when no configs are left and the placement resolves to a
        // backup id. With configs present it is skipped even if a backup exists.
        if (configs.isEmpty() && NativeProxy.resolvePlacementId(activity, placementId) != null) {
            // A presenter built with mode 3 has no NativeProxy field, so one is made here over the
            // holder kept as provider.
            val proxy = nativeProxy as? NativeProxy ?: NativeProxy(activityProvider as MultiTypeHolder)
            Log.d("TAG::", "start show backup native ")
            val backupIds =
                NativeProxy.resolvePlacementId(activity, placementId)

            val backUpId = backupIds ?: run {
                container.visibility = View.GONE
                listener?.onNoAds()
                Log.d("TAG::", " show backup native No ads available")
                return
            }
            val holder = proxy.nativeManagement as MultiTypeHolder
            // An uncached backup hides the container and reports no ads without reading the
            // config.
            val cached = holder.isAdCached(backUpId)
            if (cached) {
                val context = holder.primary as Context
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(context)
                }

                val configManager = AdConfigManager.instance!!
                val config = configManager.getConfig()
                val map = config?.adConfigs as HashMap<String, AdConfigItem>?
                val entry = map?.get(backUpId)
                val enabled = entry?.enabled ?: false
                val currentBackupKey = entry?.unitId ?: ""

                var ad: NativeAdListener2? = null
                // An enabled entry takes the ad out of the holder's cache by its unit id, so that
                // ad is shown once. It also at once requests a new load for the backup id.
                if (enabled) {
                    ad =
                        holder.cache.remove(currentBackupKey) as NativeAdListener2?
                    holder.loadNativeAdWithRunnable(activity, backUpId, null, null)
                }
                // Null means the entry was disabled or missing, or the cache had nothing under
                // that unit id.
                if (ad == null) {
                    container.visibility = View.GONE
                    listener?.onNoAds()
                    Log.d("TAG::", " show backup native No ads available")
                    return
                } else {
                    val rendered = NativeAdView(activity)

                    if (AdConfigManager.instance == null) {
                        AdConfigManager.instance = AdConfigManager(activity)
                    }

                    val configManager = AdConfigManager.instance!!
                    val nativeConfigs = configManager.getConfig()
                    val backupConfig = nativeConfigs?.nativeSettings?.get(backUpId)


                    // The container is cleared and made visible before the new view goes in. The
                    // view's own items are reset, so only the bound backup ad fills it.
                    container.visibility = View.VISIBLE
                    container.removeAllViews()
                    container.addView(rendered)
                    rendered.setAdItem(null)
                    rendered.setBackupAdItem(null)
                    rendered.setNativePrimaryKeyLoaded(false)
                    ad.bindAd(rendered, null, null)
                    listener?.onShown(rendered)
                    Log.d("TAG::", " show backup native success")
                }
            } else {
                container.visibility = View.GONE
                listener?.onNoAds()
                Log.d("TAG::", " show backup native No ads available")
                return
            }
            return
        }

        // Only the first enabled config is tried here, and disabled ones ahead of it are passed
        // over. A list with no enabled config hides the container.
        val config = configs.firstOrNull { it.enabled } ?: run {
            container.visibility = View.GONE
            listener?.onNoAds()
            return
        }
        val strategy =
            StickerTabHelper.findByName(config.network)
        // Only a config whose network resolves to ADMOB yields a loadable unit, and any other
        // network ends in onNoAds.
        val adNetwork = if (strategy == AdNetwork.ADMOB) AdUtils.createBannerAdUnit(
            config,
            placementId
        ) else null

        if (adNetwork == null) {
            container.visibility = View.GONE
            listener?.onNoAds()
            return
        }
        // The load callback receives the whole list and the chosen config along with this
        // presenter, the placement, the key and the container.
        val cb = BannerLoadRetry(
            listener,
            activity,
            configs,
            config,
            this,
            placementId,
            key,
            container,
            2
        )

        val settings = AdConfigManager.getInstance(activity).getConfig()?.placements?.get(placementId)?.settings
        val position = settings?.position
        // The position is passed only for top or bottom with collapsible true. For example, "top"
        // with collapsible false, or "center" with collapsible true, loads with null.
        val adBannerView = if ((position == "top" || position == "bottom") && settings?.collapsible == true) {
            adNetwork.load(activity, cb, position)
        } else {
            adNetwork.load(activity, cb, null)
        }
        // The returned view, if any, is appended without clearing the container first.
        if (adBannerView != null) {
            container.addView(adBannerView)
        }
    }

    /**
     * Each consent callback except onMessageShown ends by running the next step. Each one casts
     * the fields, so it needs the activity and next-step constructor.
     */
    override fun onConsentFormLoadFailure(formError: FormError) {
        (nativeProxy as ConsentNextStep).run()
    }

    override fun onAllConsentFailed() {
        EventLogger.logEvent(activityProvider as FragmentActivity, "consent_all_failed")
        (nativeProxy as ConsentNextStep).run()
    }

    override fun onSomeConsentOptions(
        purposeCount: Int,
        vendorCount: Int
    ) {
        // Both counts are sent as strings.
        val params = hashMapOf<String, Any?>(
            "purpose_amout" to purposeCount.toString(),
            "vendors_amout" to vendorCount.toString()
        )
        EventLogger.logEvent(activityProvider as FragmentActivity, "consent_some_options", params)
        (nativeProxy as ConsentNextStep).run()
    }

    override fun onMessageShown() {
        EventLogger.logEvent(activityProvider as FragmentActivity, "cmp_message_show")
    }

    /**
     * No success event is logged when a message is still to be shown, and the next step runs
     * either way.
     */
    override fun onConsentResult(shouldShowMessage: Boolean) {
        // Log "allow all" (auto-consent)
        if(!shouldShowMessage){
            EventLogger.logEvent(activityProvider as FragmentActivity, "consent_all_success")
        }
        (nativeProxy as ConsentNextStep).run()
    }

    /** Loads the banner of [placementId] into [container] and tells [callback] whether it shows. */
    fun loadBanner(
        activity: FragmentActivity,
        placementId: String,
        key: String,
        configs: ArrayList<AdConfigItem>,
        container: ViewGroup,
        callback: AdLoadCallback?,
    ) = showNativeAd(activity, placementId, key, configs, container, object : AdShowCallback {
        // A null view is not passed on, so in that case the caller hears neither result.
        override fun onShown(view: View?) {
            if (view != null) callback?.onAdLoaded(view)
        }

        override fun onNoAds() {
            callback?.onAdFailed()
        }
    })
}
