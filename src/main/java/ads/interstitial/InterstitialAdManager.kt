/*
 * Loads interstitial ads into a pool keyed by unitId and shows them for placements described in
 * the shared AdConfigManager config. preloadInterstitial runs its config checks, then
 * loadAdsByUnitKey builds a provider worker for the first enabled unit and starts its load with an
 * AdLoadCallback that also receives this manager. showInterstitial shows a pooled worker or falls
 * back to a "full_backup" item. showAdsPriority and showAdsPriorityDirectly wait in the activity's
 * lifecycle scope, filter a placement's ad keys by readiness, and dispatch on substrings of the
 * chosen key: "full" to the pool, "fsn" to AdManager, "native" to a fullscreen native launcher.
 * adsPool, loadingUnits, lastShownTime and backupKey are mutable state shared across these calls.
 */
package ads.interstitial

import ads.config.AdConfigItem
import ads.config.AdConfigManager
import app.ads.facebook.FacebookInterstitialAdvertisement
import app.ads.mintegral.MintegralInterstitial
import app.ads4.AdManager
import app.ads4.AdProvider
import app.ads4.FullscreenNativeLauncher
import app.ads5.AdmobInterstitialAdvertisement
import ads.config.AdConfig
import callbacks.CompletionCallback
import testads.NativeAdHolder
import adload.AdLoadCallback
import ads.interstitial.MultiRoleHandler
import placement.flow.AdLoader2
import placement.flow.LoadCallback
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor's context is used only to create the shared AdConfigManager when none exists
 * yet.
 */
class InterstitialAdManager(context: Context) {

    /**
     * Holds the AdConfigManager singleton as it was at construction. Other methods read
     * AdConfigManager.instance directly, and both give the same object as long as instance is not
     * replaced.
     */
    val configCache: AdConfigManager
    /**
     * Keyed by an item's unitId, not by the item key, so several items that share a unitId share
     * one loaded ad.
     */
    val adsPool = HashMap<String, AdLoader2>()
    /**
     * Holds the unitIds whose load is in flight, so a second preload of the same pool is rejected
     * until this one finishes.
     */
    val loadingUnits = LinkedHashSet<String>()
    var adLoading = false

    /**
     * Epoch milliseconds of the last show started by showBackupInterstitial. showAdsPriority and
     * showBackupInterstitial skip showing until the config interval has passed since this time. It
     * starts at 0, so the first check always passes.
     */
    var lastShownTime = 0L

    /**
     * An existing singleton is reused, so several managers read the same config source.
     */
    init {
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(context)
        configCache = AdConfigManager.instance!!
    }

    /**
     * Returns the keys that still need loading. A "full" key is dropped when its pool entry
     * exists, and an "fsn" key is dropped when the companion isAdAvailable reports it ready. Any
     * other key is kept. Example: [full_a pooled, fsn_b not ready, native_c] gives [fsn_b,
     * native_c].
     */
    private fun removeLoadedUnits(activity: Activity, units: ArrayList<String>): ArrayList<String> {
        return units.filterNot {
            when{
                it.contains("full") -> isPoolReady(it)
                it.contains("fsn") -> isAdAvailable(activity,it)
                else -> false
            }
        } as ArrayList<String>
    }

    /**
     * List order is the priority: the first key that passes its check wins. "full" and "splash"
     * keys use the pool and "fsn" keys use the companion check. Any "native" key checks only the
     * shared "native_backup" ad, not its own key. The branches are tried in order, so a key
     * containing both "full" and "fsn" is judged by the pool.
     */
    private fun findFirstReadyUnit(activity: Activity, units: ArrayList<String>):String?{
        return units.firstOrNull {
            when{
                it.contains("full") || it.contains("splash")-> isPoolReady(it)
                it.contains("fsn") -> isAdAvailable(activity,it)
                it.contains("native") -> {
                    // Creates the AdManager singleton on first use, so the native check has an
                    // instance to ask.
                    AdManager.instance = AdManager.instance ?: AdManager(activity)
                    AdManager.instance!!.isAdAvailable(configKey = "native_backup")
                }
                else -> false
            }
        }
    }

    /**
     * Ready means the pool map holds an entry under the item's unitId. It does not check whether
     * that ad has already been shown.
     */
    fun isPoolReady(adItemKey : String):Boolean{
        configCache.getConfig()
        val config = configCache.getConfig()
        val items = config?.adConfigs
        val configItem = items?.get(adItemKey)
        // A missing item or unitId turns into an empty lookup key.
        val keyPoolId = configItem?.unitId?: ""
        return adsPool.containsKey(keyPoolId)
    }

    /**
     * Runs a chain of guards, and each one runs callback and returns. They cover: the item
     * disabled or without a unitId, no config or ads off globally, no unit list, an empty unit
     * list, the unitId already pooled, and a load already in flight. Only when every guard passes
     * does loadAdsByUnitKey start, and its success or error runs callback. callback may be null;
     * the show paths preload with null.
     */
    fun preloadInterstitial(activity: Activity, adItemKey: String, placementKeyTrackingDtb : String, callback: Runnable?) {
        Log.d("AcmePreloadInterstitial", "load $adItemKey")
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)

        val config = AdConfigManager.instance!!.getConfig()
        val items = config?.adConfigs
        val configItem = items?.get(adItemKey)
        val enable =configItem?.enabled ?: false
        val keyPoolId = configItem?.unitId?: ""

        // The item must be both enabled and have a unitId before the global switch is even
        // checked.
        if (!enable || keyPoolId.isEmpty()) {
            Log.d("AcmePreloadInterstitial", "load: $adItemKey AdItem not Enable")
            callback?.run()
            return
        }

        val adConfig = configCache.getConfig()
        if (adConfig == null || !configCache.isAdsEnabled()) {
            callback?.run()
            return
        }
        // Unit list is taken from the config
        val units = getUnitList(adConfig, keyPoolId)

        // getUnitList looks up unitLists by the item's unitId, not by the item key, and returns
        // null when that unitId has no entry.
        if (units == null) {
            Log.d("AcmePreloadInterstitial", "load: $adItemKey - empty collection ")
            callback?.run()
            return
        }
        // Copied into an ArrayList because loadAdsByUnitKey takes that type. An empty list is
        // rejected separately from a missing one.
        val unitList = ArrayList(units)
        if (unitList.isEmpty()) {
            Log.d("AcmePreloadInterstitial", "load: $adItemKey - empty units ")
            callback?.run()
            return
        }
        // An existing pool entry means an ad for this unitId is already loaded, possibly by
        // another item that shares the unitId, so no second load starts.
        if(adsPool.containsKey(keyPoolId)){
            Log.d("AcmePreloadInterstitial", "load: $adItemKey - pools containsKey ")
            callback?.run()
            return
        }
        if(loadingUnits.contains(keyPoolId)){
            Log.d("AcmePreloadInterstitial", "load: $adItemKey has unit $keyPoolId - Reject loading already in progress ")
            callback?.run()
            return
        }
        // placementKeyTrackingDtb is passed through as the placementKey that loadAdsByUnitKey
        // hands to the worker and to AdLoadCallback.
        loadAdsByUnitKey(activity,keyPoolId,unitList, object: LoadCallback {
            override fun onAdLoaded(adKey:String) {
                // The unitId is cleared on success and on error, so a later preload can retry
                // after a failure.
                loadingUnits.remove(keyPoolId)
                callback?.run()
            }
            override fun onError(message: String) {
                loadingUnits.remove(keyPoolId)
                callback?.run()
            }

        },placementKeyTrackingDtb)
    }
    /**
     * Only the first enabled item of units builds the worker, and the whole list goes on to
     * AdLoadCallback. Example: [disabled A, enabled B, enabled C] loads with B. With no enabled
     * item the callback gets onError and loadingUnits is left as it was.
     */
    fun loadAdsByUnitKey(activity: Activity, unitKey: String ,units:ArrayList<AdConfigItem>, callback: LoadCallback, placementKey: String){
        val config = units.firstOrNull { it.enabled }
        if (config == null) {
            callback.onError("load ads error, ad was not configured")
            return
        }
        // AdProvider.fromValue maps the item's network field, and any provider outside the three
        // branches gives a null worker.
        val worker : AdLoader2? = when (AdProvider.fromValue(config.network)) {
            AdProvider.FACEBOOK_INTERSTITIAL -> {
                if( configCache.isDebug) {
                    // Debug builds use the Facebook test placement
                    NativeAdHolder.instance = NativeAdHolder.instance ?: NativeAdHolder()
                    FacebookInterstitialAdvertisement("IMG_16_9_APP_INSTALL", placementKey)
                } else {
                    FacebookInterstitialAdvertisement(config.unitId, placementKey)
                }
            }
            AdProvider.MINTEGRAL -> {
                // In debug mode fixed ids replace the config values.
                if(configCache.isDebug) {
                    MintegralInterstitial("290653", "462374")
                } else {

                    // placementIdOverride replaces the first argument when it is set; otherwise
                    // the same fixed value as the debug branch is used. The second argument always
                    // comes from unitId.
                    val dId =  (config.placementIdOverride ?: "290653")
                    val mId =  config.unitId
                    MintegralInterstitial(
                        dId,
                        mId
                    )
                }
            }
            AdProvider.ADMOB -> {
                if(configCache.isDebug) {
                    AdmobInterstitialAdvertisement("ca-app-pub-3940256099942544/1033173712", placementKey)
                } else {
                    AdmobInterstitialAdvertisement(config.unitId, placementKey)
                }
            }
            else -> {
                null
            }
        }
        // An unknown provider fails before the unitId is marked as loading, so loadingUnits stays
        // unchanged.
        if (worker == null) {
            callback.onError("load ads error, Ad was not configured")
            return
        }
        // The unitId is marked as loading only after a worker exists, and only then is the load
        // started.
        if (!loadingUnits.contains(unitKey)) {
            loadingUnits.add(unitKey)
            Log.d("AcmePreloadInterstitial", "loadAdsByUnitKey: add $unitKey to loading queue")
        }
        // AdLoadCallback receives the outer callback, this manager, the full unit list, the chosen
        // item and the unitId, so load completion is reported through it. This method never writes
        // adsPool itself.
        worker.load(activity, AdLoadCallback(callback,activity,this ,units,config,unitKey,placementKey))
    }

    /**
     * Shows the pooled ad for the item's unitId, or else tries the "full_backup" item. The global
     * switch is checked first, then whether the item is enabled and has a unitId, and each failure
     * runs callback directly. A pooled worker shows through MultiRoleHandler, which gets the
     * callback and this manager.
     */
    fun showInterstitial(
        activity: Activity,
        adItemKey: String,
        placementKey: String,
        callback: CompletionCallback,
        backupKeys: List<String>?
    ) {
        Log.d("InterstitialAds", "show $adItemKey")
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
        val config = AdConfigManager.instance!!.getConfig()
        val itemsConfig = config?.adConfigs
        val item = itemsConfig?.get(adItemKey)

        val enabled =item?.enabled ?: false
        val keyPoolId = item?.unitId?: ""

        // get ad enable from config
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
        if (!AdConfigManager.instance!!.isAdsEnabled()){
            callback.run()
            return
        }
        if (!enabled || keyPoolId.isEmpty()) {
            callback.run()
        } else {
            // get ad pool and show
            val rs = adsPool
            // Purpose : tracking interstitial loading status
            Log.d("AcmePreloadInterstitial", "adsPool : $rs")
            if (rs.containsKey(keyPoolId)) {
                Log.d("AcmePreloadInterstitial", "show: adsPool contain key $keyPoolId ")
                val worker = rs[keyPoolId]
                // rs[keyPoolId] is nullable by type, so a null value simply finishes through the
                // callback.
                if (worker == null) {
                    callback.run()
                } else {
                    worker.show(activity, placementKey, MultiRoleHandler(activity, callback, this))
                }
            } else {
                // Fallback path: it goes to showBackupInterstitial when AdManager reports a
                // "full_backup" placement ready or the config enables a "full_backup" item. Only
                // when both are false does it finish at once.
                AdManager.instance = AdManager.instance ?: AdManager(activity)
                val hasFullBackup = AdManager.instance!!.isPlacementReady("full_backup")
                AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
                val backupItem = AdConfigManager.instance!!.getConfig()?.adConfigs?.get("full_backup")
                val backupEnable = backupItem?.enabled ?: false
                if(!hasFullBackup && !backupEnable) {
                    callback.run()
                    return
                }
                // showBackupInterstitial reads this field to find the backup unitId, so it must be
                // set before that call.
                backupKey = "full_backup"
                Log.d("AcmePreloadInterstitial", "showBackup: ")
                showBackupInterstitial(activity,callback)
            }
        }
    }
    /**
     * Item key that showBackupInterstitial uses both to find the backup unitId and as its show
     * key. showInterstitial assigns it before calling showBackupInterstitial.
     */
    var backupKey = ""

    /**
     * Picks and shows one ad for a placement. The placement's adKeys are kept only where the item
     * is enabled. Then four guards each finish at once: the global switch, the show interval, an
     * empty key list and the placement's enable flag. The rest runs in the activity's
     * lifecycleScope: an optional wait, a readiness filter, a preload of "full" items that are not
     * ready, then a show of the first ready key in placement order.
     */
    fun showAdsPriority(activity: Activity, placementKey: String, callback: CompletionCallback) {
        Log.d("showAdsPriority", "show $placementKey")
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
        val config = AdConfigManager.instance!!.getConfig()
        val placementConfig = config?.placements
        val placement = placementConfig?.get(placementKey)
        val itemsConfig = config?.adConfigs
        val placementSetting = placement?.settings
        val loadingEnable  = placementSetting?.loadingEnable ?: false
        // loadingTime is in seconds and defaults to 1. For example, 3 gives a 3000 ms wait.
        val loadingTime = (placementSetting?.loadingTime ?: 1) * 1000L

        // Keys whose item is missing or disabled are dropped here, and placement order is kept.
        // For example, [full_a, fsn_b] with fsn_b disabled gives [full_a].
        val adKeys = placement?.adKeys?.filter { itemsConfig?.get(it)?.enabled == true}?.toCollection(ArrayList()) ?: ArrayList()
        // The interval is in seconds and defaults to 30, which gives 30000 ms.
        val interval = (config?.interval?.interval ?: 30) * 1000L

        // get ad enable from config
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
        if (!AdConfigManager.instance!!.isAdsEnabled()){
            callback.run()
            return
        }
        // Example: a show 10 s ago with a 30000 ms interval gives 10000 < 30000, so nothing is
        // shown.
        if (System.currentTimeMillis() - lastShownTime < interval) {
            callback.run()
            return
        }
        if (adKeys.isEmpty()) {
            callback.run()
            return
        }
        val enable = placementSetting?.enable ?:  false
        if(!enable) {
            callback.run()
            return
        }
        // The waiting and showing below need a lifecycle scope, so a plain Activity moves on here.
        val appCompatActivity =  (activity as? AppCompatActivity ) ?: run { callback.run(); return }
        // Exceptions inside the coroutine are printed by the handler instead of propagating. The
        // coroutine is cancelled when the activity's lifecycle is destroyed, including during the
        // delay.
        appCompatActivity.lifecycleScope.launch (CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            val displayWaiting = loadingEnable
            val displayTimeInMilisecond = loadingTime

            if (displayWaiting) {
                // When waiting is enabled, a non-positive wait time moves on before any ad check.
                if (displayTimeInMilisecond <= 0) { callback.run(); return@launch }
                delay(displayTimeInMilisecond)
            }
            // The "fsn" and "native" checks use AdManager.instance with a false default, so these
            // keys count as not ready while no AdManager exists.
            val keys = adKeys.filter {
                when{
                    it.contains("full") ->  isPoolReady(it)
                    it.contains("fsn") -> (AdManager.instance?.isPlacementReady(it) ?: false)
                    it.contains("native") -> (AdManager.instance?.isAdAvailable(configKey = "native_backup") ?: false)
                    else -> false
                }
            }.toTypedArray().toCollection(arrayListOf()) as ArrayList<String>
            if(keys.isEmpty()) {
                callback.run()
                return@launch
            }
            // preload the interstitials that are not ready yet
            removeLoadedUnits(activity, adKeys).forEach {
                if (it.contains("full")) {
                    preloadInterstitial(activity, it, placementKey, null)
                }
            }
            // The keys here already passed the readiness filter. findFirstReadyUnit checks them
            // again, and for "fsn" it uses the companion isAdAvailable instead of
            // isPlacementReady.
            val readyAdKey : String? = findFirstReadyUnit(activity,keys)
            if (readyAdKey != null)
            when {
                readyAdKey.contains("native") -> {
                    showNativeInterstitial(activity, placementKey, "native_backup", callback, null, null)
                }
                readyAdKey.contains("full") -> {
                    showInterstitial(activity, readyAdKey, placementKey, callback, keys)
                }
                readyAdKey.contains("fsn") -> {
                    // Before the "fsn" show, each "full" key that passed the filter goes to
                    // preloadInterstitial. Keys that are already pooled stop at its pool guard.
                    keys.filter {
                        "full" in it
                    }.forEach {
                        preloadInterstitial(activity,it,placementKey,null)
                    }
                    // When AdManager.instance is null the callback runs directly. Otherwise
                    // AdManager receives the callback wrapped in a Runnable.
                    AdManager.instance?.showBannerAd(activity, readyAdKey, Runnable { callback.run() }) ?: callback.run()
                }
                else -> {
                    callback.run()
                }
            }
        }
    }

    /**
     * Uses the same selection as showAdsPriority, but without the show-interval check and without
     * preloading missing items first. The empty-key check also comes before the global switch.
     * When waiting is off it still waits one second before checking readiness.
     */
    fun showAdsPriorityDirectly(activity: Activity, placementKey: String, callback: CompletionCallback) {
        Log.d("showAdsPriorityDirectly", "show $placementKey")
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
        val config = AdConfigManager.instance!!.getConfig()
        val placementConfig = config?.placements
        val placement = placementConfig?.get(placementKey)

        val itemsConfig = config?.adConfigs
        val placementSetting = placement?.settings
        val loadingEnable  = placementSetting?.loadingEnable ?: false
        val loadingTime = (placementSetting?.loadingTime ?: 1) * 1000L

        val adKeys = placement?.adKeys?.filter { itemsConfig?.get(it)?.enabled == true}?.toCollection(ArrayList()) ?: ArrayList()

        if (adKeys.isEmpty()) {
            callback.run()
            return
        }
        val enable = placementSetting?.enable ?:  false

        // get ad enable from config
        AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
        if (!AdConfigManager.instance!!.isAdsEnabled()){
            callback.run()
            return
        }
        if(!enable) {
            callback.run()
            return
        }

        // get ad pool and show
        val appCompatActivity =  (activity as? AppCompatActivity ) ?: run { callback.run(); return }
        appCompatActivity.lifecycleScope.launch (CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() })  {
                val displayWaiting = loadingEnable
                val displayTimeInMilisecond = loadingTime
                if (displayWaiting) {
                    if (displayTimeInMilisecond <= 0) { callback.run(); return@launch }
                    delay(displayTimeInMilisecond)
                } else {
                    delay(1000)
                }
                val keys = adKeys.filter {
                    when{
                        it.contains("full") ->  isPoolReady(it)
                        it.contains("fsn") -> (AdManager.instance?.isPlacementReady(it) ?: false)
                        it.contains("native") -> (AdManager.instance?.isAdAvailable(configKey = "native_backup") ?: false)
                        else -> false
                    }
                }.toCollection(arrayListOf())
                if(keys.isEmpty()) {
                    callback.run()
                    return@launch
                }
                val adKey : String? = findFirstReadyUnit(activity,keys)
                if (adKey != null)
                    when {
                        adKey.contains("native") -> {
                            showNativeInterstitial(activity, placementKey, "native_backup", callback, null, null)
                        }
                        adKey.contains("full") -> {
                            showInterstitial(activity, adKey, placementKey, callback, keys)
                        }
                        adKey.contains("fsn") -> {
                            keys.filter {
                                 "full" in it
                            }.forEach {
                                preloadInterstitial(activity,it,placementKey,null)
                            }
                            AdManager.instance?.showBannerAd(activity, adKey, Runnable { callback.run() }) ?: callback.run()
                        }
                        else -> {
                            callback.run()
                        }
                }
        }
    }

    /**
     * Shows the pooled ad of the item named by backupKey. onFinished ignores its reason string and
     * runs callback. That happens when the backup unitId has no pool entry, the worker is null,
     * the interval has not passed, the activity is not an AppCompatActivity, or the show
     * completes.
     */
    fun showBackupInterstitial(activity: Activity,callback: CompletionCallback){
        val onFinished: (String) -> Unit = { _ ->
            callback.run()
        }

        val logListener: (String) -> Unit = { message ->
            Log.d("InterstitialAds", message)
        }
        Log.d("InterstitialAds","showBackupInterstitialInNeed")
        val act = if(activity is AppCompatActivity) activity else null
        val backupPoolId = configCache.getConfig()?.adConfigs?.get(backupKey)?.unitId ?: ""
        if(adsPool.containsKey(backupPoolId)) {
            Log.d("InterstitialAds","showBackupInterstitialInNeed success $backupKey")
            val worker = adsPool[backupPoolId]
            if (worker == null) {
                onFinished("No ad loaded")
            } else {
                val adConfig = configCache.getConfig()
                val interval = (adConfig?.interval?.interval ?: 30) * 1000L
                // Uses the same interval rule as showAdsPriority. With a 30 s interval and a show
                // 5 s ago, it finishes without showing.
                if (System.currentTimeMillis() - lastShownTime < interval) {
                    onFinished("Interval does not matches")
                } else if (act != null) {
                    act.lifecycleScope.launch (CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                        /* Show BACKUP AD */
                        lastShownTime = System.currentTimeMillis()
                        // backupKey, not a caller placement key, is passed as the show key.
                        worker.show(activity, backupKey, object :
                            CompletionCallback {
                            override fun run() {
                                logListener("Log Ad backup success")
                                onFinished("Ad backup shown")
                            }
                        })
                    }
                } else {
                    onFinished("No lifecycle scope")
                }
            }
        } else {
            Log.d("TAG::", "No ad BACKUP loaded")
            onFinished("No ad loaded")
        }
    }



    /**
     * Checks availability twice: first for adItem, then for the launcher's own adItemKey. If the
     * first check fails, the callback runs and nativeKeys is not touched. If a launcher is built,
     * the nativeKeys work runs: "fsn" keys are shown and "full" keys preloaded. When the second
     * check passes, this happens right after launch with MultiRoleHandler; when it fails, it
     * happens before callback runs.
     */
    fun showNativeInterstitial(
        activity: Activity,
        placementKey: String,
        adItem: String,
        callback: CompletionCallback,
        nativeKeys : List<String>? = null,
        placementSlot : String? = null
    ) {
        Log.d("NativeInterstitialAds","showNativeInterstitial $adItem")
        // Available means: ads are enabled globally, the item is enabled with a unitId, and
        // either the item's ad or a configured "native_backup" ad is ready.
        val isAvailable : Boolean = let {
            // get ad enable from config
            AdConfigManager.instance =
                AdConfigManager.instance ?: AdConfigManager(activity)
            if (!AdConfigManager.instance!!.isAdsEnabled()){
                return@let false
            }
            val config = AdConfigManager.instance!!.getConfig()
            val items = config?.adConfigs
            val item = items?.get(adItem)
            val enabled =item?.enabled ?: false
            val keyPoolId = item?.unitId?: ""
            if(!enabled || keyPoolId.isEmpty())
                return@let false
            AdManager.instance = AdManager.instance ?: AdManager(activity)
            if(AdManager.instance!!.isAdAvailable(configKey = adItem)) {
                return@let true
            }
            val lastNativeItem = AdConfigManager.instance!!.getConfig()?.adConfigs?.get("native_backup")
            if(null != lastNativeItem) {
                AdManager.instance = AdManager.instance ?: AdManager(activity)
                return@let AdManager.instance!!.isAdAvailable(configKey = "native_backup")
            } else {
                return@let false
            }
        }
        if (!isAvailable) {
            callback.run()
        } else {

            // For adItem "native_backup" the launcher is built for placementSlot, and without a
            // slot the callback runs and nothing is launched. Any other item gets a launcher for
            // itself.
            val worker = when (adItem) {
                "native_backup" -> {
                    if(null != placementSlot) {
                        FullscreenNativeLauncher(activity,placementKey,placementSlot)
                    } else {
                        callback.run()
                        null
                    }
                }
                else -> {
                    FullscreenNativeLauncher(activity,placementKey,adItem)
                }
            }
            // get ad pool and show
            Log.d("TAG::","placementKey : $placementKey")
            // The second check reads it.adItemKey from the launcher instead of using adItem.
            worker?.let {
                val instance = it.activity
                AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(instance)
                val config = AdConfigManager.instance!!.getConfig()

                val aiKey = it.adItemKey

                val items = config?.adConfigs
                val item = items?.get(aiKey)
                val enabled =item?.enabled ?: false
                // get ad pool and show
                val mIsAvailable =  if (enabled) {
                    AdManager.instance = AdManager.instance ?: AdManager(instance)
                    if(!AdManager.instance!!.isAdAvailable(configKey = aiKey)) {
                        val lastNativeItem = AdConfigManager.instance!!.getConfig()?.adConfigs?.get("native_backup")
                        if(null != lastNativeItem) {
                            AdManager.instance = AdManager.instance ?: AdManager(instance)
                            AdManager.instance!!.isAdAvailable("native_backup")
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                } else {
                    false
                }
                if(mIsAvailable) {
                    (it.launch(activity,placementKey,
                        MultiRoleHandler(activity, callback, this)
                    ))
                    // This key work runs right after launch returns, and the callback is left to
                    // MultiRoleHandler.
                    nativeKeys?.forEach { key ->
                        if (key.contains("fsn")) {
                            AdManager.instance = AdManager.instance ?: AdManager(activity)
                            // showBannerAd is called without a completion Runnable, so these shows
                            // do not report back through callback.
                            AdManager.instance!!.showBannerAd(activity, key)
                        }
                        if (key.contains("full")) {
                            preloadInterstitial(activity, key,placementKey,null)
                        }
                    }
                } else {
                    nativeKeys?.forEach { key ->
                        if (key.contains("fsn")) {
                            AdManager.instance = AdManager.instance ?: AdManager(activity)
                            AdManager.instance!!.showBannerAd(activity, key)
                        }
                        if (key.contains("full")) {
                            preloadInterstitial(activity, key,placementKey,null)
                        }
                    }
                    // The callback runs only after the nativeKeys have been processed.
                    callback.run()
                }
            }
        }
    }

    companion object {

        private fun getUnitList(config: AdConfig, aiKey : String): List<AdConfigItem>? {
            // An empty key, or a key missing from unitLists, gives null. The caller treats that
            // as "no units".
            if(aiKey.isEmpty()) return null
            return config.unitLists?.takeIf { it.containsKey(aiKey) }?.let { it[aiKey]!! }
        }

        /**
         * Companion check used for "fsn" keys. The global switch must be on, the item present with
         * a unitId, and enabled not false; a null enabled passes here, while the other methods
         * treat it as false. Only then is AdManager asked about the item key.
         */
        fun isAdAvailable(activity:Activity, adItemKey: String): Boolean {
            AdConfigManager.instance = AdConfigManager.instance ?: AdConfigManager(activity)
            if (!AdConfigManager.instance!!.isAdsEnabled()) {
                return false
            }
            val config = AdConfigManager.instance!!.getConfig()
            val items = config?.adConfigs
            val item = items?.get(adItemKey)
            val poolKey = item?.unitId ?: ""
            val enable = item?.enabled
            if(item != null && enable !=false && poolKey.isNotEmpty()) {
                AdManager.instance = AdManager.instance ?: AdManager(activity)
                return AdManager.instance!!.isAdAvailable(configKey = adItemKey)
            }
            return false
        }

    }


}
