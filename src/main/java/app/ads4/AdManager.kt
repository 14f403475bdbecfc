/*
 * Coordinates all ad formats behind one process-wide object, reading placements and ad configs
 * from the AdConfigManager singleton and handing loading and showing to per-format managers held
 * in its fields. Most flows turn a placement key into a unit id in the same way: take the
 * placement's adKeys, keep those whose config is enabled, use the first one's unitId, then look
 * that id up in the config's unitLists to get the ordered items to try. loadAds walks every
 * placement to preload ads, and the show methods (splash, banner, native, reward) later consume
 * what was preloaded. Managers are mostly built lazily, so the first call that reads a field's
 * value pays the cost of building it.
 */
package app.ads4

import adapters.SplashActionAdapter
import app.ads4.AdLoadCallback
import ads.config.AdConfigManager
import ads.config.AdFormat
import ads.config.AdConfigItem
import adlisteners.SplashAdListener
import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads3.AppOpenManager
import com.veltelix.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.interstitial.InterstitialAdManager
import loadcallback.LoadResultCallback
import loadlistener.LoadListener
import app.ads.MultiTypeHolder
import app.ads.loadNativeAd
import app.ads.showAd
import placement.AdType
import ads.splash.LoadAttempt
import app.util4.FirstTimeAdsPrefs
import reward.RewardEarnedListener
import app.ads5.RewardAdRequest
import app.ads5.RewardedAdCallback
import splashflow.SplashFinishAction

/**
 * The app's ads: interstitials, banners and natives, rewarded and rewarded interstitial ads,
 * consent, and the splash ad, each through its own manager.
 */
@Suppress("UNCHECKED_CAST")
class AdManager {

    /**
     * interstitial and adCache hold Lazy wrappers typed as Any?, so every use must cast them back
     * to Lazy<...> and read .value. multiTypeHolder and bannerLoader hold plain objects that are
     * cast directly.
     */
    @JvmField
    val interstitial: Any?

    @JvmField
    val adCache: Any?

    @JvmField
    val multiTypeHolder: Any?

    @JvmField
    var bannerLoader: Any? = null

    /**
     * Like interstitial, these three hold Lazy values; RewardAdManager and
     * RewardedInterstitialLoader are built on the first cast-and-read. consentLazy only wraps the
     * ConsentUtils object.
     */
    @JvmField
    val rewardAdManager: Any?

    @JvmField
    val rewardedInterstitialLoader: Any?

    @JvmField
    val consentLazy: Any?

    @JvmField
    var firstTimePrefs: Any? = null

    /** Off while a full-screen native ad is up, so no app-open ad shows over it. */
    @JvmField
    var adEnabled = true

    /**
     * The context is captured by each lazy block and used whenever that block first runs.
     * bannerCache is declared lazy but is forced right away on the next lines, so the cache is
     * built during construction. It is kept only inside the presenter, and loadAndShowBanner reads
     * it back through bannerLoader.provider.
     */
    constructor(context: Context) {
        interstitial = lazy { InterstitialAdManager(context) }
        val bannerCache = lazy { BannerAdCache(context) }
        adCache = lazy { AdCacheHolder(context) }
        val holder = MultiTypeHolder(context)
        multiTypeHolder = holder
        // bannerLoader is the presenter that both loadAndShowBanner paths use, either its
        // loadBanner call or its provider cache.
        bannerLoader = NativeAdPresenter(holder, bannerCache.value, 2)
        // A second presenter is created but not kept.
        NativeAdPresenter(holder, bannerCache.value, 3)
        rewardAdManager = lazy { RewardAdManager(context) }
        rewardedInterstitialLoader = lazy { RewardedInterstitialLoader(context) }
        consentLazy = lazy { ConsentUtils }
        firstTimePrefs = FirstTimeAdsPrefs.getInstance(context)
    }

    /**
     * The first call forces consentLazy; the answer comes entirely from ConsentUtils for this
     * activity.
     */
    fun isConsentReady(activity: FragmentActivity): Boolean {
        return (consentLazy as Lazy<ConsentUtils>).value.isConsentReady(activity)
    }

    /**
     * Acts only when the splash placement resolves to an interstitial unit. The presenter's
     * app-open manager has suppressShow raised only while it is registered on the process
     * lifecycle. Registering replays lifecycle events up to the current state, so that replay
     * happens while suppressShow is true, and the flag is cleared afterwards.
     */
    fun showInterstitialIfNeeded(activity: FragmentActivity) {
        if (getSplashAdFormat(activity) == AdFormat.INTERSTITIAL) {
            (NativeAdPresenter.getInstance(activity).manager as Lazy<AppOpenManager>).value.suppressShow = true
            NativeAdPresenter.getInstance(activity)
            // The !! throws if AppOpenManager.instance is still null here.
            val appOpenManager = AppOpenManager.instance!!
            ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
            (NativeAdPresenter.getInstance(activity).manager as Lazy<AppOpenManager>).value.suppressShow = false
        }
    }

    /**
     * The first call builds the InterstitialAdManager, and later calls return the same instance.
     */
    fun getInterstitialManager(): InterstitialAdManager {
        return (interstitial as Lazy<InterstitialAdManager>).value
    }

    /**
     * The interstitial pool is checked first, then the AdCacheHolder map. A key that is present
     * but mapped to null counts as not ready. For example, the cache {"splash": null} with an
     * empty pool gives false.
     */
    fun isPlacementReady(configKey: String): Boolean {
        if (getInterstitialManager().isPoolReady(configKey)) {
            return true
        }
        val cacheHolder = (adCache as Lazy<AdCacheHolder>).value
        val cache = cacheHolder.adCache
        if (cache.containsKey(configKey) && cache[configKey] != null) {
            return true
        }
        return false
    }

    /**
     * Both keys default to null, so callers pass only the key they have. For example,
     * showSplashAds passes just configKey.
     */
    fun isAdAvailable(placementKey: String? = null, configKey: String? = null): Boolean {
        return (multiTypeHolder as MultiTypeHolder).isCachedFor(placementKey, configKey)
    }

    /**
     * Shows by config key and leaves the placement key null. onDismissed is handed through to the
     * holder.
     */
    fun showBannerAd(activity: Context, configKey: String, onDismissed: Runnable? = null) {
        (multiTypeHolder as MultiTypeHolder).showAd(activity, null, configKey, onDismissed)
    }

    /**
     * The mirror of showBannerAd: the placement key is set and the config key is null.
     */
    fun showPlacementAd(activity: Context, placementKey: String, runnable: Runnable?) {
        (multiTypeHolder as MultiTypeHolder).showAd(activity, placementKey, null, runnable)
    }

    /**
     * Resolves the placement to a unit, checks that ads are globally on and that the unit has a
     * unit list with at least one enabled item, then either serves a preloaded banner from the
     * cache or asks the presenter to load one. Every failure branch calls onAdFailed. All branches
     * except the first hide viewGroup.
     */
    fun loadAndShowBanner(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        placementKey: String,
        callback: AdLoadCallback?,
    ) {
        val bannerLoader = bannerLoader as NativeAdPresenter
        // For example, a placement with adKeys ["b1","b2"] where b1's config is disabled resolves
        // to b2's config, and unitKey becomes b2's unitId.
        val placements = AdConfigManager.getInstance(activity).getConfig()?.placements
        val units = AdConfigManager.getInstance(activity).getConfig()?.adConfigs
        val placement = placements?.get(placementKey)
        val enabledKeys = placement?.adKeys
            ?.filter { units?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        val adConfig = units?.get(enabledKeys.firstOrNull().toString())
        val placementEnabled = placement?.settings?.enable ?: false
        val unitKey = adConfig?.unitId ?: ""
        // When the placement is off or has no unit id, the failure is reported but viewGroup's
        // visibility is left as it was.
        if (placementEnabled && unitKey.isNotEmpty()) {
            Log.d("TAG::", "loadAndShowBanner: $unitKey")
            val config = AdConfigManager.getInstance(activity).getConfig()
            if (AdConfigManager.getInstance(activity).isAdsEnabled() && config != null) {
                val unitGroups = config.unitLists
                // unitLists is keyed by unit id. The list it yields is the set of AdConfigItem
                // entries the presenter may try for that unit.
                val groupUnits = if (unitKey.isNotEmpty() && unitGroups != null && unitGroups.containsKey(unitKey)) {
                    unitGroups[unitKey]!!
                } else {
                    null
                }
                if (groupUnits == null) {
                    viewGroup.visibility = View.GONE
                    callback?.onAdFailed()
                } else {
                    // The items are copied into a fresh list before the presenter receives them.
                    val unitList = ArrayList<AdConfigItem>()
                    unitList.addAll(groupUnits)
                    if (unitList.isNotEmpty() && unitList.any { it.enabled }) {
                        val settings = config.interval
                        // The cache path needs both the interval setting preloadBanner and a
                        // placement other than "banner_splash". "banner_splash" always takes the
                        // direct loadBanner path below.
                        if (settings != null && settings.preloadBanner && placementKey != "banner_splash") {
                            val bannerCache = bannerLoader.provider as BannerAdCache
                            // The placement is resolved a second time from the current config to
                            // find which cache slot to read.
                            val cachePlacements = AdConfigManager.getInstance(activity).getConfig()?.placements
                            val cacheUnits = AdConfigManager.getInstance(activity).getConfig()?.adConfigs
                            val cachePlacement = cachePlacements?.get(placementKey)
                            val cacheKeys = cachePlacement?.adKeys
                                ?.filter { cacheUnits?.get(it)?.enabled == true }
                                ?.toMutableList()
                                ?: ArrayList()
                            val cacheAdConfig = cacheUnits?.get(cacheKeys.first().toString())
                            val cacheEnabled = cachePlacement?.settings?.enable ?: false
                            val cacheUnitKey = cacheAdConfig?.unitId ?: ""
                            var bannerView: View?
                            if (cacheEnabled && cacheUnitKey.isNotEmpty()) {
                                val bannerViews = bannerCache.bannerViews
                                bannerView = bannerViews[cacheUnitKey] as View?
                                if (bannerView != null) {
                                    bannerViews.remove(cacheUnitKey)
                                    bannerCache.preload(activity, placementKey)
                                } else if (cacheAdConfig?.enabled ?: false) {
                                    bannerView = bannerViews["banner_backup"] as View?
                                    if (bannerView != null) {
                                        bannerViews.remove("banner_backup")
                                        bannerCache.preload(activity, "banner_backup")
                                        bannerCache.preload(activity, placementKey)
                                    } else {
                                        bannerCache.preload(activity, placementKey)
                                        bannerCache.preload(activity, "banner_backup")
                                        bannerView = null
                                    }
                                } else {
                                    bannerView = null
                                }
                            } else {
                                bannerView = null
                            }
                            if (bannerView != null) {
                                viewGroup.visibility = View.VISIBLE
                                (bannerView.parent as? ViewGroup)?.removeAllViews()
                                viewGroup.addView(bannerView)
                                callback?.onAdLoaded(bannerView)
                                return
                            }
                            // The preload path never falls back to a live load, so a cache miss
                            // fails at once. The view stays visible in this case.
                            callback?.onAdFailed()
                            return
                        }
                        viewGroup.visibility = View.VISIBLE
                        // The view is made visible before loading, and the presenter reports the
                        // result through callback.
                        bannerLoader.loadBanner(activity, placementKey, unitKey, unitList, viewGroup, callback)
                        return
                    }
                    callback?.onAdFailed()
                    viewGroup.visibility = View.GONE
                }
            } else {
                viewGroup.visibility = View.GONE
                callback?.onAdFailed()
            }
        } else {
            callback?.onAdFailed()
        }
    }

    /**
     * adsConfigKey wins when both keys are given. Otherwise backupPlacementKey is shown through
     * the backup routine with fallbackPlacementKey. When both keys are null, nothing is shown and
     * no callback is made.
     */
    fun showNativeAd(
        fragment: Fragment,
        adsConfigKey: String? = null,
        adView: NativeAdView,
        backupView: NativeAdView? = null,
        backupPlacementKey: String? = null,
        fallbackPlacementKey: String = adsConfigKey ?: "",
    ) {
        (multiTypeHolder as MultiTypeHolder).run {
            if (adsConfigKey != null)
                showNative(fragment, null, adsConfigKey, adView, backupView, true)
            else if (backupPlacementKey != null)
                showNativeWithBackup(
                    fragment,
                    null,
                    backupPlacementKey,
                    adView,
                    backupView,
                    true,
                    fallbackPlacementKey,
                    null,
                    null,
                    null,
                    null,
                    fallbackPlacementKey,
                    false,
                )
        }
    }

    /**
     * The same as the first branch of showNativeAd, but runs with the caller's handler and has no
     * backup view.
     */
    fun showNativeAdOnHandler(
        handler: Handler,
        fragment: Fragment,
        adView: NativeAdView,
        adsConfigKey: String,
    ) {
        (multiTypeHolder as MultiTypeHolder).showNative(fragment, handler, adsConfigKey, adView, null, true)
    }

    /**
     * Resolves the fixed "reward" placement to a unit id and shows the ad that RewardAdManager
     * already loaded under that id. This method never loads an ad; loadAds must have requested it
     * earlier. Failure messages reach callback only while callback.started is false.
     */
    fun showRewardAd(activity: FragmentActivity, callback: AdLoadCallback) {
        val rewardManager = (rewardAdManager as Lazy<RewardAdManager>).value
        val placements = AdConfigManager.getInstance(activity).getConfig()?.placements
        val units = AdConfigManager.getInstance(activity).getConfig()?.adConfigs
        val placement = placements?.get("reward")
        val enabledKeys = placement?.adKeys
            ?.filter { units?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        val adConfig = units?.get(enabledKeys.firstOrNull().toString())
        val placementEnabled = placement?.settings?.enable ?: false
        val unitKey = adConfig?.unitId ?: ""
        if (AdConfigManager.getInstance(activity).isAdsEnabled() && placementEnabled) {
            val loadedAds = rewardManager.loadedAds
            // A missing unit id fails with "not init". A key that is present but whose holder is
            // not a usable RewardAdRequest skips both branches below.
            if (loadedAds.containsKey(unitKey)) {
                val holder = loadedAds[unitKey] as RewardAdRequest?
                if (holder != null) {
                    // showCallback wraps the caller's callback with the manager and unit id. Both
                    // the full-screen callback and the reward listener report through it.
                    val showCallback = RewardCallback(rewardManager, unitKey, callback, activity)
                    if (holder.adUnitId != null && holder.ad != null) {
                        // The same startTime is given to the content callback and the reward
                        // listener, so both measure from the moment before show.
                        val startTime = System.currentTimeMillis()
                        // The holder is tagged with the placement before showing, so callbacks
                        // that read it see "reward".
                        holder.placementKey = "reward"
                        val adForCallback: RewardedAd? = holder.ad
                        adForCallback?.setFullScreenContentCallback(
                            RewardedAdCallback(activity, showCallback, holder, startTime)
                        )
                        val adToShow: RewardedAd? = holder.ad
                        adToShow?.show(activity, RewardEarnedListener(showCallback, activity, holder, startTime, 0))
                    } else if (!showCallback.started) {
                        showCallback.onFailed("No ads in ads pool")
                    }
                }
            } else if (!callback.started) {
                callback.onFailed("load ads error, Reward was not init")
            }
        } else if (!callback.started) {
            callback.onFailed("show ads error, Ad is disable")
        }
    }

    /**
     * Checks four sources: the interstitial "splash" and "full_backup" via isPlacementReady, and
     * the natives "fsn_splash" and "native_backup" via isAdAvailable. If none has an ad,
     * onFinished runs immediately. Otherwise the interstitial manager picks by priority and the
     * listener ends the splash flow.
     */
    fun showSplashAds(activity: Activity, onFinished: SplashFinishAction?) {
        val hasSplash = isPlacementReady("splash")
        val hasFullBackup = isPlacementReady("full_backup")
        val hasFsnSplash = isAdAvailable(configKey = "fsn_splash")
        val hasNativeBackup = isAdAvailable(configKey = "native_backup")

        if (!hasSplash && !hasFsnSplash && !hasFullBackup && !hasNativeBackup) {
            onFinished?.run()
        } else {
            val listener = SplashAdListener(SplashActionAdapter(onFinished, 26))
            val key = "splash"
            // The direct variant is chosen when the "splash" placement has cacheEnabled set in its
            // settings; hasCachedAd checks only that flag.
            if (hasCachedAd(activity, key)) {
                getInterstitialManager().showAdsPriorityDirectly(activity, key, listener)
            } else {
                getInterstitialManager().showAdsPriority(activity, key, listener)
            }
        }
    }

    /**
     * Preloads every enabled ad config of every enabled placement, routing each key to a manager
     * by substrings in its name. The preference is read with a default of true, so a fresh install
     * counts as a first load. Keys listed in the splash placement's firstLoadOnlyKeys are loaded
     * only on a first load.
     */
    fun loadAds(context: Activity) {
        val config = AdConfigManager.getInstance(context).getConfig() ?: return
        val placements = config.placements ?: emptyMap()
        val isFirstTimeLoad = (firstTimePrefs as FirstTimeAdsPrefs).prefs
            .getBoolean("COMMON_FIRST_TIME_LOAD_ADS_KEY", true)
        val splashAds = AdConfigManager.getInstance(context).getConfig()
            ?.placements
            ?.get("splash")
            ?.firstLoadOnlyKeys
            ?: emptyList()
        // Tracks keys already handled, so a key shared by two placements is loaded once, under
        // whichever placement the map yields first.
        val loadedAds = LinkedHashSet<String>()
        for ((placementKey, placementConfig) in placements) {
            for (adConfigKey in placementConfig.adKeys ?: emptyList()) {
                val isCacheable = config.adConfigs?.get(adConfigKey)?.enabled ?: false
                val isPlacementEnabled = config.placements?.get(placementKey)?.settings?.enable ?: false

                if (isPlacementEnabled && isCacheable &&
                    (isFirstTimeLoad || !splashAds.contains(adConfigKey)) &&
                    !loadedAds.contains(adConfigKey)
                ) {
                    // Branch order matters because the tests are substring matches. "full_backup"
                    // contains "full" and is excluded here. A key such as "full_splash" fails
                    // every later test and is only logged as unknown. "inter_reward" also contains
                    // "reward", which is why the reward branch excludes it.
                    if (adConfigKey.contains("full") && !adConfigKey.contains("splash") &&
                        !adConfigKey.contains("full_backup")
                    ) {
                        getInterstitialManager().preloadInterstitial(context, adConfigKey, placementKey, null)
                    } else if (adConfigKey.contains("full_backup")) {
                        // Every key containing "full_backup" loads under the fixed key and
                        // placement "full_backup", whatever its exact name.
                        getInterstitialManager().preloadInterstitial(context, "full_backup", "full_backup", null)
                    } else {
                        val multiTypeHolder = multiTypeHolder as MultiTypeHolder
                        if (adConfigKey.contains("native_backup")) {
                            // Native backup keys are tracked under the "native_backup" placement
                            // rather than the one being walked.
                            multiTypeHolder.loadNativeAd(context, adConfigKey, "native_backup")
                        } else if ((adConfigKey.contains("fsn") || adConfigKey.contains("native")) &&
                            adConfigKey != "native_backup" && adConfigKey != "fsn_splash"
                        ) {
                            // "native_language" is skipped here and "fsn_splash" is excluded by
                            // the condition above. After each load, the holder's backupConfigKey
                            // is set to "native_backup".
                            if (adConfigKey != "native_language") {
                                multiTypeHolder.loadNativeAd(context, adConfigKey, placementKey)
                                multiTypeHolder.backupConfigKey = "native_backup"
                            }
                        } else if (adConfigKey.contains("open")) {
                            // Open keys are skipped when the splash itself is an app-open unit.
                            // Otherwise each open key triggers a full pass over all open
                            // placements.
                            if (getSplashAdFormat(context) != AdFormat.OPEN) {
                                loadDefaultOpenAds(context)
                            }
                        } else if (adConfigKey.contains("reward") && !adConfigKey.contains("inter_reward")) {
                            (rewardAdManager as Lazy<RewardAdManager>).value.loadRewardAd(context, adConfigKey, null)
                        } else if (adConfigKey.contains("inter_reward")) {
                            // The config key is passed as loadRewardedInterstitial's placementKey
                            // parameter.
                            loadRewardedInterstitial(context, adConfigKey)
                        } else {
                            Log.d("AdTracking", "Unknown ad format: $adConfigKey in $placementKey")
                        }
                    }
                    // The key is marked as handled even when it was skipped or logged as unknown,
                    // so it is not tried again in this pass.
                    loadedAds.add(adConfigKey)
                }
            }
        }
    }

    /**
     * Detaches the app-open manager from the process lifecycle before anything else, so the detach
     * holds even when ads are off and the method returns early. Then, for each placement whose key
     * contains "open", it resolves the unit and requests ads only when the unit's first enabled
     * item is on the "admob" network.
     */
    private fun loadDefaultOpenAds(context: Activity) {
        NativeAdPresenter.getInstance(context)
        val appOpenManager = AppOpenManager.instance!!
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenManager)
        val presenter = NativeAdPresenter.getInstance(context)
        Log.d("TAG::", "start loadDefaultOpenAds")
        val configManager = AdConfigManager.getInstance(context)
        if (!configManager.isAdsEnabled()) {
            Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
            return
        }
        val allPlacements = configManager.getConfig()?.placements ?: emptyMap()
        val openKeys = allPlacements
            .filter { it.key.contains("open") }
            .map { it.key }
            .toSet()
        if (openKeys.isEmpty()) {
            Log.d("TAG::", "loadDefaultOpenAds: No ad unit to load")
            return
        }
        for (openKey in openKeys) {
            // The config is read through the presenter's provider, cast to Lazy<AdConfigManager>,
            // rather than through AdConfigManager.getInstance.
            val presenterConfig = presenter.provider as Lazy<AdConfigManager>
            val openPlacements = presenterConfig.value.getConfig()?.placements
            val openUnits = presenterConfig.value.getConfig()?.adConfigs
            val openPlacement = openPlacements?.get(openKey)
            val enabledKeys = openPlacement?.adKeys
                ?.filter { openUnits?.get(it)?.enabled == true }
                ?.toMutableList()
                ?: ArrayList()
            val openAdConfig = openUnits?.get(enabledKeys.firstOrNull().toString())
            val openEnabled = openPlacement?.settings?.enable ?: false
            val openUnitKey = openAdConfig?.unitId ?: ""
            val openConfig = presenterConfig.value.getConfig()
            var activeUnit: AdConfigItem? = null
            if (openConfig != null && presenterConfig.value.isAdsEnabled()) {
                val unitGroups = openConfig.unitLists
                if (unitGroups != null && unitGroups.containsKey(openUnitKey)) {
                    // Only the first enabled item of the unit group decides the network. For
                    // example, [disabled admob, enabled other] gives "other", so no request is
                    // made.
                    activeUnit = unitGroups[openUnitKey]?.firstOrNull { it.enabled }
                }
            }
            if (openEnabled && activeUnit != null) {
                if (activeUnit.network == "admob") {
                    (presenter.manager as Lazy<AppOpenManager>).value.requestAds(openUnitKey)
                }
            }
        }
    }

    /**
     * Resolves placementKey to a unit, then reports the first reason that stops loading: no unit
     * group, an empty list, an ad already cached for the unit, or a load already in progress. Only
     * when none applies does the loader start, with LoadListener reporting back to resultCallback.
     */
    private fun loadRewardedInterstitial(context: Activity, placementKey: String) {
        val loader = (rewardedInterstitialLoader as Lazy<RewardedInterstitialLoader>).value
        val resultCallback = LoadResultCallback(null, 20)
        val placements = AdConfigManager.getInstance(context).getConfig()?.placements
        val units = AdConfigManager.getInstance(context).getConfig()?.adConfigs
        val placement = placements?.get(placementKey)
        val enabledKeys = placement?.adKeys
            ?.filter { units?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        val adConfig = units?.get(enabledKeys.firstOrNull().toString())
        val placementEnabled = placement?.settings?.enable ?: false
        val unitKey = adConfig?.unitId ?: ""
        if (placementEnabled && unitKey.isNotEmpty()) {
            val configManager = loader.configManager
            val loaderConfig = configManager.getConfig()
            if (loaderConfig != null && configManager.isAdsEnabled()) {
                val unitGroups = loaderConfig.unitLists
                val groupUnits = if (unitKey.isNotEmpty() && unitGroups != null && unitGroups.containsKey(unitKey)) {
                    unitGroups[unitKey]!!
                } else {
                    null
                }
                if (groupUnits == null) {
                    resultCallback.onFailed("collection is empty")
                } else {
                    // The group is copied so the loader works on its own list.
                    val unitList = ArrayList(groupUnits)
                    if (unitList.isEmpty()) {
                        resultCallback.onFailed("unit is empty")
                    } else if (loader.adCache.containsKey(unitKey)) {
                        resultCallback.onFailed("Ads already loaded $placementKey")
                    } else if (loader.loadingKeys.contains(unitKey)) {
                        resultCallback.onFailed("$placementKey is loading")
                    } else {
                        loader.loadRewardedInterstitial(context, unitKey, unitList, LoadListener(loader, unitKey, resultCallback, 27))
                    }
                }
            } else {
                resultCallback.onFailed("Placement not Enable")
            }
        } else {
            Log.d("TAG::", "load: $placementKey Placement not Enable")
            resultCallback.onFailed("Placement not Enable")
        }
    }

    companion object {

        /**
         * Filled by getInstance on first use. Later calls ignore their context argument.
         */
        @JvmField
        var instance: AdManager? = null

        /** The process's one manager, made from the first context asked with. */
        @JvmStatic
        fun getInstance(context: Context): AdManager = instance ?: AdManager(context).also { instance = it }

        /**
         * Maps the four fixed splash-related keys to a LoadAttempt carrying their ad type: the
         * interstitial keys "splash" and "full_backup" map to INTER, and the two native keys map
         * to NATIVE. Any other key gives null.
         */
        @JvmStatic
        fun placementInfoFor(key: String): LoadAttempt? {
            return when (key) {
                "full_backup" -> LoadAttempt("full_backup", AdType.INTER)
                "native_backup" -> LoadAttempt("native_backup", AdType.NATIVE)
                "splash" -> LoadAttempt("splash", AdType.INTER)
                "fsn_splash" -> LoadAttempt("fsn_splash", AdType.NATIVE)
                else -> null
            }
        }

        /**
         * Adds a started shimmer layout to group, with a single placeholder TextView inside that
         * has a fixed-height dimension and a solid background colour. The layout is returned so
         * the caller can stop or remove it once the ad arrives.
         */
        @JvmStatic
        fun createShimmerLayout(group: ViewGroup): ShimmerFrameLayout {
            val layout = ShimmerFrameLayout(group.context)
            layout.layoutParams = FrameLayout.LayoutParams(-1, -2)
            layout.startShimmer()
            group.addView(layout)
            val view: View = TextView(group.context)
            view.layoutParams = ViewGroup.LayoutParams(
                -1,
                group.context.resources.getDimensionPixelSize(2131166114),
            )
            view.setBackgroundColor(-7829368)
            layout.addView(view)
            return layout
        }

        /**
         * Reads the placement's cacheEnabled setting, not whether an ad is actually held. A
         * missing config, placement or settings gives false.
         */
        @JvmStatic
        fun hasCachedAd(context: Activity, placementKey: String): Boolean {
            val config = AdConfigManager.getInstance(context).getConfig()
            return config?.placements?.get(placementKey)?.settings?.cacheEnabled ?: false
        }

        /**
         * The format comes from substrings of the splash unit's unitId, tested in order. "open" is
         * tested first, so "full_open" gives OPEN, and "x_full" gives INTERSTITIAL. "fsn_x" or
         * "native_x" gives FULLSCREEN_NATIVE, and anything else gives null.
         */
        @JvmStatic
        fun getSplashAdFormat(context: Activity): AdFormat? {
            val placements = AdConfigManager.getInstance(context).getConfig()?.placements
            val units = AdConfigManager.getInstance(context).getConfig()?.adConfigs
            val splashPlacement = placements?.get("splash")
            val enabledKeys = splashPlacement?.adKeys
                ?.filter { units?.get(it)?.enabled == true }
                ?.toMutableList()
                ?: ArrayList()
            val splashUnit = units?.get(enabledKeys.firstOrNull().toString())
            if (splashPlacement != null && splashUnit != null) {
                val status = splashPlacement.settings
                // Unlike the other resolvers here, null settings count as enabled. The unit's own
                // enabled flag must still be true.
                if ((status == null || status.enable) && splashUnit.enabled) {
                    val unitKey = splashUnit.unitId
                    if (unitKey.contains("open")) return AdFormat.OPEN
                    if (unitKey.contains("full")) return AdFormat.INTERSTITIAL
                    if (!unitKey.contains("fsn") && !unitKey.contains("native")) return null
                    return AdFormat.FULLSCREEN_NATIVE
                }
            }
            return null
        }
    }

    /** Whether the consent choices must be offered to the user (the consent form says so). */
    fun isPrivacyOptionsRequired(activity: Activity): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /** Whether an ad for [placementKey] is loaded and can be shown now. */
    fun isAdReady(placementKey: String): Boolean = isAdAvailable(placementKey)

    /** Loads the banner of [placementKey] into [container] and shows it there. */
    fun loadBanner(activity: FragmentActivity, container: ViewGroup, placementKey: String, callback: AdLoadCallback?) =
        loadAndShowBanner(activity, container, placementKey, callback)

    /** Loads the native ad of [adKey] and runs [onLoaded] once it can be shown. */
    fun loadNativeAd(context: Context, adKey: String, onLoaded: Runnable) =
        (multiTypeHolder as MultiTypeHolder).loadNativeAd(context, adKey, adKey, onLoaded)

    /** As [loadNativeAd], with the load tracked under [placementKeyTrackingDtb]. */
    fun loadNativeAd(context: Context, adKey: String, placementKeyTrackingDtb: String, onLoaded: Runnable) =
        (multiTypeHolder as MultiTypeHolder).loadNativeAd(context, adKey, placementKeyTrackingDtb, onLoaded)
}
