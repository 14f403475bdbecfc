package app.ads4

import adapters.SplashActionAdapter
import app.ads4.AdLoadCallback
import ads.config.AdConfigManager
import ads.config.AdFormat
import adconfig.AdUnit
import adlisteners.SplashAdListener
import android.app.Activity
import android.content.Context
import android.media.AudioDeviceInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads3.AppOpenManager
import audio.AudioCapabilities
import audio.AudioRenderer
import audio.AudioSink
import audio.DeviceCallback
import audio.RoutedDevice
import audio.SurroundSoundObserver
import com.veltelix.ads.NativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.interstitial.InterstitialAdManager
import loadcallback.LoadResultCallback
import loadlistener.LoadListener
import media.AudioAttributes
import app.ads.MultiTypeHolder
import placement.AdType
import ads.splash.LoadAttempt
import app.util4.FirstTimeAdsPrefs
import reward.RewardEarnedListener
import reward.RewardedAdHolder
import reward.RewardedContentCallback
import splashflow.SplashFinishAction
import util.Util

/**
 * Each field serves two roles: one when built for ads with [AdManager] (context),
 * another when built for audio capability tracking with the four-argument constructor.
 */
@Suppress("UNCHECKED_CAST")
class AdManager {

    /**
     * Which constructor built the instance decides each field's type. The ads constructor stores
     * Lazy wrappers and presenters, and the audio constructor stores context, handler and
     * callbacks, so calling a method from the other group fails its cast with ClassCastException.
     */
    @JvmField
    val interstitialOrContext: Any?

    @JvmField
    val adCacheOrListener: Any?

    @JvmField
    val multiAdsOrSurroundObserver: Any?

    @JvmField
    var bannerLoaderOrCapabilities: Any? = null

    @JvmField
    val rewardOrHandler: Any?

    @JvmField
    val rewardInterOrDeviceCallback: Any?

    @JvmField
    val consentOrHdmiReceiver: Any?

    @JvmField
    var prefsOrRoutedDevice: Any? = null

    /**
     * Only the ads constructor sets this to true. On an instance built with the audio constructor
     * it stays false, so onNewAudioCapabilities does nothing there unless something else sets it.
     */
    @JvmField
    var active = false

    @JvmField
    var audioAttributes: Any? = null

    constructor(context: Context) {
        interstitialOrContext = lazy { InterstitialAdManager(context) }
        val bannerCache = lazy { BannerAdCache(context) }
        adCacheOrListener = lazy { AdCacheHolder(context) }
        val multiTypeHolder = MultiTypeHolder(context)
        multiAdsOrSurroundObserver = multiTypeHolder
        // Reading bannerCache.value builds the cache right away, and both presenters get that same
        // cache instance, because a lazy returns one value.
        bannerLoaderOrCapabilities = NativeAdPresenter(multiTypeHolder, bannerCache.value, 2)
        // A second presenter is created but not kept.
        NativeAdPresenter(multiTypeHolder, bannerCache.value, 3)
        rewardOrHandler = lazy { RewardAdManager(context) }
        rewardInterOrDeviceCallback = lazy { RewardedInterstitialLoader(context) }
        consentOrHdmiReceiver = lazy { ConsentUtils() }
        prefsOrRoutedDevice = FirstTimeAdsPrefs.getInstance(context)
        active = true
    }

    /**
     * bannerLoaderOrCapabilities starts as null here, so the first non-null capabilities passed to
     * onNewAudioCapabilities always count as a change.
     */
    constructor(
        context: Context,
        listener: com.google.firebase.messaging.k_2,
        audioAttributes: AudioAttributes,
        routedDevice: RoutedDevice?,
    ) {
        val applicationContext = context.applicationContext
        interstitialOrContext = applicationContext
        adCacheOrListener = listener
        this.audioAttributes = audioAttributes
        prefsOrRoutedDevice = routedDevice
        val looper = Looper.myLooper()
        // Uses the calling thread's looper, or the main looper when that thread has none. Handler
        // creation therefore never fails for lack of a looper.
        val handlerLooper = looper ?: Looper.getMainLooper()
        val handler = Handler(handlerLooper, null)
        rewardOrHandler = handler
        val sdkInt = Util.SDK_INT
        // Below API 23 this is null, and below 21 the next field is null too, so code reading them
        // must allow for null.
        rewardInterOrDeviceCallback = if (sdkInt >= 23) DeviceCallback(this) else null
        consentOrHdmiReceiver = if (sdkInt >= 21) com.facebook.internal.d_2(this, 9) else null
        val manufacturer = Util.MANUFACTURER
        // This is an exact, case-sensitive match on the two manufacturer strings. Every other
        // device gets no surround observer.
        val surroundUri: Uri? = if ("Amazon" != manufacturer && "Xiaomi" != manufacturer) {
            null
        } else {
            // getUriFor only builds the URI and does not check that the setting exists, so on
            // these manufacturers the observer is always created.
            Settings.Global.getUriFor("external_surround_sound_enabled")
        }
        multiAdsOrSurroundObserver = if (surroundUri != null) {
            SurroundSoundObserver(this, handler, applicationContext.contentResolver, surroundUri)
        } else {
            null
        }
    }

    fun isConsentReady(activity: FragmentActivity): Boolean {
        return (consentOrHdmiReceiver as Lazy<ConsentUtils>).value.isConsentReady(activity)
    }

    /**
     * suppressShow is true while the observer is registered. addObserver replays lifecycle events
     * up to the current state right away, and those events arrive while the flag is set.
     */
    fun showInterstitialIfNeeded(activity: FragmentActivity) {
        if (getSplashAdFormat(activity) == AdFormat.INTERSTITIAL) {
            (NativeAdPresenter.getInstance(activity).manager as Lazy<AppOpenManager>).value.suppressShow = true
            NativeAdPresenter.getInstance(activity)
            // AppOpenManager.instance must already be set here, or !! throws NullPointerException.
            val appOpenManager = AppOpenManager.instance!!
            ProcessLifecycleOwner.get().lifecycle.addObserver(appOpenManager)
            (NativeAdPresenter.getInstance(activity).manager as Lazy<AppOpenManager>).value.suppressShow = false
        }
    }

    fun getInterstitialManager(): InterstitialAdManager {
        return (interstitialOrContext as Lazy<InterstitialAdManager>).value
    }

    fun isPlacementReady(configKey: String): Boolean {
        // An interstitial cached under this key is enough. The other cache is only consulted when
        // none is found.
        if (getInterstitialManager().hasCachedAd(configKey)) {
            return true
        }
        val cacheHolder = (adCacheOrListener as Lazy<AdCacheHolder>).value
        val cache = cacheHolder.cache
        if (cache.containsKey(configKey) && cache[configKey] != null) {
            throw ClassCastException()
        }
        return false
    }

    /**
     * Both keys are optional. The splash check passes only configKey.
     */
    fun isAdAvailable(placementKey: String? = null, configKey: String? = null): Boolean {
        return (multiAdsOrSurroundObserver as MultiTypeHolder).isCachedFor(placementKey, configKey)
    }

    fun showBannerAd(activity: Context, configKey: String) {
        (multiAdsOrSurroundObserver as MultiTypeHolder).showAd(activity, null, configKey, null)
    }

    fun showPlacementAd(activity: Context, placementKey: String, runnable: Runnable?) {
        (multiAdsOrSurroundObserver as MultiTypeHolder).showAd(activity, placementKey, null, runnable)
    }

    fun loadAndShowBanner(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        placementKey: String,
        callback: AdLoadCallback?,
    ) {
        val bannerLoader = bannerLoaderOrCapabilities as NativeAdPresenter
        val placements = AdConfigManager.getInstance(activity).getConfig()?.placements
        val units = AdConfigManager.getInstance(activity).getConfig()?.units
        // The placement's first ad key whose unit is enabled chooses the unit. If none is enabled,
        // firstOrNull() gives null, toString() turns it into "null", the lookup misses, and
        // unitKey ends up "".
        val placement = placements?.get(placementKey)
        val enabledKeys = placement?.adKeys
            ?.filter { units?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        val adConfig = units?.get(enabledKeys.firstOrNull().toString())
        val placementEnabled = placement?.status?.enabled ?: false
        val unitKey = adConfig?.unitKey ?: ""
        // On this outer failure path the container's visibility is left as it is, while the other
        // failure paths set it to GONE.
        if (placementEnabled && unitKey.isNotEmpty()) {
            Log.d("TAG::", "loadAndShowBanner: $unitKey")
            val config = AdConfigManager.getInstance(activity).getConfig()
            if (AdConfigManager.getInstance(activity).isAdsEnabled() && config != null) {
                val unitGroups = config.unitGroups
                val groupUnits = if (unitKey.isNotEmpty() && unitGroups != null && unitGroups.containsKey(unitKey)) {
                    unitGroups[unitKey]!!
                } else {
                    null
                }
                if (groupUnits == null) {
                    viewGroup.visibility = View.GONE
                    callback?.onAdFailed()
                } else {
                    val unitList = ArrayList<AdUnit>()
                    unitList.addAll(groupUnits)
                    // At least one unit in the group must be enabled. The whole list, disabled
                    // units included, is then handed to loadBanner.
                    if (unitList.isNotEmpty() && unitList.any { it.enabled }) {
                        val settings = config.settings
                        // Preloading applies to every placement except "banner_splash", which
                        // always loads through loadBanner below.
                        if (settings != null && settings.preloadBanner && placementKey != "banner_splash") {
                            val bannerCache = bannerLoader.provider as BannerAdCache
                            val cachePlacements = AdConfigManager.getInstance(activity).getConfig()?.placements
                            val cacheUnits = AdConfigManager.getInstance(activity).getConfig()?.units
                            val cachePlacement = cachePlacements?.get(placementKey)
                            val cacheKeys = cachePlacement?.adKeys
                                ?.filter { cacheUnits?.get(it)?.enabled == true }
                                ?.toMutableList()
                                ?: ArrayList()
                            val cacheAdConfig = cacheUnits?.get(cacheKeys.first().toString())
                            val cacheEnabled = cachePlacement?.status?.enabled ?: false
                            val cacheUnitKey = cacheAdConfig?.unitKey ?: ""
                            var bannerView: View?
                            if (cacheEnabled && cacheUnitKey.isNotEmpty()) {
                                // A cached view is taken out of the map and a replacement preload
                                // is requested, so a later call can find one ready.
                                val bannerViews = bannerCache.bannerViews
                                bannerView = bannerViews[cacheUnitKey] as View?
                                if (bannerView != null) {
                                    bannerViews.remove(cacheUnitKey)
                                    bannerCache.preload(activity, placementKey)
                                } else if (cacheAdConfig?.enabled ?: false) {
                                    bannerView = bannerViews["banner_backup"] as View?
                                    if (bannerView != null) {
                                        bannerViews.remove("banner_backup")
                                        // The backup slot is refilled before the placement's own
                                        // slot. When both are empty, both are requested and this
                                        // call still reports failure.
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
                            callback?.onAdFailed()
                            return
                        }
                        // The container is shown before the load finishes. Success or failure is
                        // reported to the callback by loadBanner.
                        viewGroup.visibility = View.VISIBLE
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

    fun showNativeAd(
        fragment: Fragment,
        adsConfigKey: String? = null,
        adView: NativeAdView,
        backupView: NativeAdView? = null,
        backupPlacementKey: String? = null,
        fallbackPlacementKey: String = adsConfigKey ?: "",
    ) {
        (multiAdsOrSurroundObserver as MultiTypeHolder).run {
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

    fun showNativeAdOnHandler(
        handler: Handler,
        fragment: Fragment,
        adView: NativeAdView,
        adsConfigKey: String,
    ) {
        (multiAdsOrSurroundObserver as MultiTypeHolder).showNative(fragment, handler, adsConfigKey, adView, null, true)
    }

    fun showRewardAd(activity: FragmentActivity, callback: RewardCallback) {
        val rewardManager = (rewardOrHandler as Lazy<RewardAdManager>).value
        val placements = AdConfigManager.getInstance(activity).getConfig()?.placements
        val units = AdConfigManager.getInstance(activity).getConfig()?.units
        val placement = placements?.get("reward")
        val enabledKeys = placement?.adKeys
            ?.filter { units?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        val adConfig = units?.get(enabledKeys.firstOrNull().toString())
        val placementEnabled = placement?.status?.enabled ?: false
        val unitKey = adConfig?.unitKey ?: ""
        // Each error goes to the callback only while it is not yet handled, so one call never
        // reports twice. unitKey is "" when no unit is enabled.
        if (AdConfigManager.getInstance(activity).isAdsEnabled() && placementEnabled) {
            val loadedAds = rewardManager.loadedAds
            if (loadedAds.containsKey(unitKey)) {
                val holder = loadedAds[unitKey] as RewardedAdHolder?
                if (holder != null) {
                    val showCallback = RewardShowCallback(rewardManager, unitKey, callback, activity)
                    if (holder.adUnit != null && holder.rewardedAd != null) {
                        // The same start time goes to both the content callback and the reward
                        // listener.
                        val startTime = System.currentTimeMillis()
                        holder.placementKey = "reward"
                        val adForCallback: RewardedAd? = holder.rewardedAd
                        // The content callback is attached before show(), so that show's events
                        // reach it.
                        adForCallback?.setFullScreenContentCallback(
                            RewardedContentCallback(activity, showCallback, holder, startTime)
                        )
                        val adToShow: RewardedAd? = holder.rewardedAd
                        adToShow?.show(activity, RewardEarnedListener(showCallback, activity, holder, startTime, 0))
                    } else if (!showCallback.handled) {
                        showCallback.onError("No ads in ads pool")
                    }
                }
            } else if (!callback.handled) {
                callback.onError("load ads error, Reward was not init")
            }
        } else if (!callback.handled) {
            callback.onError("show ads error, Ad is disable")
        }
    }

    fun showSplashAds(activity: Activity, onFinished: SplashFinishAction?) {
        // If none of the four keys is ready, onFinished runs at once. Otherwise the splash always
        // goes through the interstitial manager with key "splash", even when only a backup or
        // native key was ready.
        val hasSplash = isPlacementReady("splash")
        val hasFullBackup = isPlacementReady("full_backup")
        val hasFsnSplash = isAdAvailable(configKey = "fsn_splash")
        val hasNativeBackup = isAdAvailable(configKey = "native_backup")

        if (!hasSplash && !hasFsnSplash && !hasFullBackup && !hasNativeBackup) {
            onFinished?.run()
        } else {
            val listener = SplashAdListener(SplashActionAdapter(onFinished, 26))
            val key = "splash"
            // hasCachedAd reads the placement's cacheEnabled config flag, not whether an ad is
            // actually held in memory.
            if (hasCachedAd(activity, key)) {
                getInterstitialManager().showCachedAd(activity, key, listener)
            } else {
                getInterstitialManager().loadAndShow(activity, key, listener)
            }
        }
    }

    fun setRoutedDevice(info: AudioDeviceInfo?) {
        val current = prefsOrRoutedDevice as RoutedDevice?
        if (Util.areEqual(info, current?.audioDeviceInfo)) {
            return
        }
        val routedDevice = if (info != null) RoutedDevice(info) else null
        prefsOrRoutedDevice = routedDevice
        onNewAudioCapabilities(
            AudioCapabilities.getCapabilities(
                interstitialOrContext as Context,
                audioAttributes as AudioAttributes,
                routedDevice,
            )
        )
    }

    fun onNewAudioCapabilities(newCapabilities: AudioCapabilities) {
        // The field is updated before the looper check below. If the check throws, this field
        // already holds the new capabilities and the sink does not.
        if (active && newCapabilities != bannerLoaderOrCapabilities as AudioCapabilities?) {
            bannerLoaderOrCapabilities = newCapabilities
            val audioSink = (adCacheOrListener as com.google.firebase.messaging.k_2).b as AudioSink
            val looper = Looper.myLooper()
            val playbackLooper = audioSink.playbackLooper
            // This must run on the sink's playback looper. Otherwise it throws, naming both
            // threads, with "null" for a side that has no looper.
            if (playbackLooper != looper) {
                val playbackName = if (playbackLooper == null) "null" else playbackLooper.thread.name
                val currentName = if (looper == null) "null" else looper.thread.name
                throw IllegalStateException(
                    "Current looper ($currentName) is not the playback looper ($playbackName)"
                )
            }
            // The sink is compared on its own, because it may already hold these capabilities.
            if (newCapabilities != audioSink.audioCapabilities) {
                audioSink.audioCapabilities = newCapabilities
                val sinkListener = audioSink.listener
                if (sinkListener != null) {
                    val renderer = sinkListener.renderer as AudioRenderer
                    // The renderer lock is released before the listener lock is taken, so the two
                    // are never held together.
                    val capabilitiesListener = synchronized(renderer.lock) {
                        renderer.capabilitiesListener
                    }
                    if (capabilitiesListener != null) {
                        synchronized(capabilitiesListener.lock) {
                            // checkNotNull throws IllegalStateException when parameters is null.
                            checkNotNull(capabilitiesListener.parameters)
                        }
                    }
                }
            }
        }
    }

    fun loadAds(context: Activity) {
        val config = AdConfigManager.getInstance(context).getConfig() ?: return
        val placements = config.placements ?: emptyMap()
        // The default true applies when the key was never written, which makes the first run count
        // as a first-time load. This method never writes the key.
        val isFirstTimeLoad = (prefsOrRoutedDevice as FirstTimeAdsPrefs).preferences
            .getBoolean("COMMON_FIRST_TIME_LOAD_ADS_KEY", true)
        // Keys listed here are loaded only on a first-time load. On later runs they are skipped in
        // every placement.
        val splashAds = AdConfigManager.getInstance(context).getConfig()
            ?.placements
            ?.get("splash")
            ?.firstLoadOnlyKeys
            ?: emptyList()
        // This records keys already loaded. An ad key shared by several placements is loaded once,
        // for the first placement in map iteration order.
        val loadedAds = LinkedHashSet<String>()
        for ((placementKey, placementConfig) in placements) {
            for (adConfigKey in placementConfig.adKeys ?: emptyList()) {
                val isCacheable = config.units?.get(adConfigKey)?.enabled ?: false
                val isPlacementEnabled = config.placements?.get(placementKey)?.status?.enabled ?: false

                if (isPlacementEnabled && isCacheable &&
                    (isFirstTimeLoad || !splashAds.contains(adConfigKey)) &&
                    !loadedAds.contains(adConfigKey)
                ) {
                    // Order matters because matching is by substring. For example "full_home"
                    // loads as an interstitial for its own placement, while "full_backup" also
                    // contains "full" and so must be excluded here.
                    if (adConfigKey.contains("full") && !adConfigKey.contains("splash") &&
                        !adConfigKey.contains("full_backup")
                    ) {
                        getInterstitialManager().loadAd(context, adConfigKey, placementKey, null)
                    } else if (adConfigKey.contains("full_backup")) {
                        // Any key containing "full_backup" loads under the fixed key and placement
                        // "full_backup".
                        getInterstitialManager().loadAd(context, "full_backup", "full_backup", null)
                    } else {
                        val multiTypeHolder = multiAdsOrSurroundObserver as MultiTypeHolder
                        // This is checked before the generic native branch, since "native_backup"
                        // also contains "native".
                        if (adConfigKey.contains("native_backup")) {
                            multiTypeHolder.loadNativeAd(context, adConfigKey, "native_backup")
                        } else if ((adConfigKey.contains("fsn") || adConfigKey.contains("native")) &&
                            adConfigKey != "native_backup" && adConfigKey != "fsn_splash"
                        ) {
                            // "native_language" is marked as loaded but is never requested here.
                            if (adConfigKey != "native_language") {
                                multiTypeHolder.loadNativeAd(context, adConfigKey, placementKey)
                                // The backup key is set again after every native load.
                                multiTypeHolder.backupConfigKey = "native_backup"
                            }
                        } else if (adConfigKey.contains("open")) {
                            // Open ads are not loaded here when the splash format is OPEN.
                            if (getSplashAdFormat(context) != AdFormat.OPEN) {
                                loadDefaultOpenAds(context)
                            }
                        } else if (adConfigKey.contains("reward") && !adConfigKey.contains("inter_reward")) {
                            (rewardOrHandler as Lazy<RewardAdManager>).value.load(context, adConfigKey, null)
                        } else if (adConfigKey.contains("inter_reward")) {
                            loadRewardedInterstitial(context, adConfigKey)
                        } else {
                            Log.d("AdTracking", "Unknown ad format: $adConfigKey in $placementKey")
                        }
                    }
                    // Keys are marked even when nothing was loaded, such as unknown formats or a
                    // skipped open ad, so they are not tried again in this pass.
                    loadedAds.add(adConfigKey)
                }
            }
        }
    }

    private fun loadDefaultOpenAds(context: Activity) {
        NativeAdPresenter.getInstance(context)
        val appOpenManager = AppOpenManager.instance!!
        // The observer is removed before the enabled check, so it stays removed even when this
        // returns early.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appOpenManager)
        val presenter = NativeAdPresenter.getInstance(context)
        Log.d("TAG::", "start loadDefaultOpenAds")
        val configManager = AdConfigManager.getInstance(context)
        if (!configManager.isAdsEnabled()) {
            Log.d("TAG::", "loadDefaultOpenAds start ad config not enable")
            return
        }
        val allPlacements = configManager.getConfig()?.placements ?: emptyMap()
        // This picks every placement whose key contains "open", for example "open_resume".
        val openKeys = allPlacements
            .filter { it.key.contains("open") }
            .map { it.key }
            .toSet()
        if (openKeys.isEmpty()) {
            Log.d("TAG::", "loadDefaultOpenAds: No ad unit to load")
            return
        }
        for (openKey in openKeys) {
            val presenterConfig = presenter.provider as Lazy<AdConfigManager>
            val openPlacements = presenterConfig.value.getConfig()?.placements
            val openUnits = presenterConfig.value.getConfig()?.units
            val openPlacement = openPlacements?.get(openKey)
            val enabledKeys = openPlacement?.adKeys
                ?.filter { openUnits?.get(it)?.enabled == true }
                ?.toMutableList()
                ?: ArrayList()
            // Same lookup as elsewhere: with no enabled key it searches for "null", finds nothing,
            // and openUnitKey is "".
            val openAdConfig = openUnits?.get(enabledKeys.firstOrNull().toString())
            val openEnabled = openPlacement?.status?.enabled ?: false
            val openUnitKey = openAdConfig?.unitKey ?: ""
            val openConfig = presenterConfig.value.getConfig()
            var activeUnit: AdUnit? = null
            if (openConfig != null && presenterConfig.value.isAdsEnabled()) {
                val unitGroups = openConfig.unitGroups
                if (unitGroups != null && unitGroups.containsKey(openUnitKey)) {
                    // Only the first enabled unit in the group is used.
                    activeUnit = unitGroups[openUnitKey]?.firstOrNull { it.enabled }
                }
            }
            if (openEnabled && activeUnit != null) {
                // Only units on network "admob" are loaded. Any other network is skipped without a
                // log.
                if (activeUnit.network == "admob") {
                    (presenter.manager as Lazy<AppOpenManager>).value.load(openUnitKey)
                }
            }
        }
    }

    private fun loadRewardedInterstitial(context: Activity, placementKey: String) {
        val loader = (rewardInterOrDeviceCallback as Lazy<RewardedInterstitialLoader>).value
        // Every outcome of this method, failures included, is reported to this callback.
        val resultCallback = LoadResultCallback(null, 20)
        val placements = AdConfigManager.getInstance(context).getConfig()?.placements
        val units = AdConfigManager.getInstance(context).getConfig()?.units
        val placement = placements?.get(placementKey)
        val enabledKeys = placement?.adKeys
            ?.filter { units?.get(it)?.enabled == true }
            ?.toMutableList()
            ?: ArrayList()
        val adConfig = units?.get(enabledKeys.firstOrNull().toString())
        val placementEnabled = placement?.status?.enabled ?: false
        val unitKey = adConfig?.unitKey ?: ""
        if (placementEnabled && unitKey.isNotEmpty()) {
            val configManager = loader.configManager
            val loaderConfig = configManager.getConfig()
            if (loaderConfig != null && configManager.isAdsEnabled()) {
                val unitGroups = loaderConfig.unitGroups
                val groupUnits = if (unitKey.isNotEmpty() && unitGroups != null && unitGroups.containsKey(unitKey)) {
                    unitGroups[unitKey]!!
                } else {
                    null
                }
                if (groupUnits == null) {
                    resultCallback.onFailed("collection is empty")
                } else {
                    val unitList = ArrayList(groupUnits)
                    if (unitList.isEmpty()) {
                        resultCallback.onFailed("unit is empty")
                    } else if (loader.loadedAds.containsKey(unitKey)) {
                        resultCallback.onFailed("Ads already loaded $placementKey")
                    } else if (loader.loadingKeys.contains(unitKey)) {
                        resultCallback.onFailed("$placementKey is loading")
                    } else {
                        loader.loadUnits(context, unitKey, unitList, LoadListener(loader, unitKey, resultCallback, 27))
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

        @JvmField
        var instance: AdManager? = null

        @JvmStatic
        fun placementInfoFor(key: String): LoadAttempt? {
            // Only these four fixed keys have placement info. Every other key gives null.
            return when (key) {
                "full_backup" -> LoadAttempt("full_backup", AdType.INTER)
                "native_backup" -> LoadAttempt("native_backup", AdType.NATIVE)
                "splash" -> LoadAttempt("splash", AdType.INTER)
                "fsn_splash" -> LoadAttempt("fsn_splash", AdType.NATIVE)
                else -> null
            }
        }

        @JvmStatic
        fun createShimmerPlaceholder(group: ViewGroup): ShimmerFrameLayout {
            val layout = ShimmerFrameLayout(group.context)
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            layout.layoutParams = FrameLayout.LayoutParams(-1, -2)
            layout.startShimmer()
            // The layout is added to the group and also returned, so the caller can stop it or
            // remove it later.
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

        @JvmStatic
        fun hasCachedAd(context: Activity, placementKey: String): Boolean {
            val config = AdConfigManager.getInstance(context).getConfig()
            // Returns false when the config, the placement or its status is missing.
            return config?.placements?.get(placementKey)?.status?.cacheEnabled ?: false
        }

        @JvmStatic
        fun getSplashAdFormat(context: Activity): AdFormat? {
            val placements = AdConfigManager.getInstance(context).getConfig()?.placements
            val units = AdConfigManager.getInstance(context).getConfig()?.units
            val splashPlacement = placements?.get("splash")
            val enabledKeys = splashPlacement?.adKeys
                ?.filter { units?.get(it)?.enabled == true }
                ?.toMutableList()
                ?: ArrayList()
            val splashUnit = units?.get(enabledKeys.firstOrNull().toString())
            if (splashPlacement != null && splashUnit != null) {
                val status = splashPlacement.status
                // Here a missing status counts as enabled, while the other lookups treat a missing
                // status as disabled.
                if ((status == null || status.enabled) && splashUnit.enabled) {
                    val unitKey = splashUnit.unitKey
                    // Checks run in order, so a key containing both "open" and "full" returns
                    // OPEN. A key matching none of the substrings returns null.
                    if (unitKey.contains("open")) return AdFormat.OPEN
                    if (unitKey.contains("full")) return AdFormat.INTERSTITIAL
                    if (!unitKey.contains("fsn") && !unitKey.contains("native")) return null
                    return AdFormat.FULLSCREEN_NATIVE
                }
            }
            return null
        }
    }
}
