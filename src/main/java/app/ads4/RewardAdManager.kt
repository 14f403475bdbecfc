/*
 * Loads AdMob rewarded ads for named placements and reports when each load attempt finishes.
 * loadRewardAd looks up the placement's ad keys, keeps the enabled ones in list order and takes
 * the first one's unitId as the unit key. It checks that ads are enabled, that unitLists has a
 * non-empty list for that key and that the key is not already in loadedAds or loadingUnits. It
 * then passes the list to loadAdByUnit, which builds the request, marks the unit as loading and
 * starts RewardedAd.load. The anonymous result callback removes the unit from loadingUnits before
 * it notifies the caller.
 */
package app.ads4

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads5.RewardAdRequest
import app.ads5.RewardedAdLoader
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import ads.util.AdLoadCallback
import ads.util.AdLoadResultCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardAdManager(context: Context) {

    val configStore = AdConfigManager.getInstance(context)
    @JvmField
    val loadedAds = HashMap<String, RewardAdRequest>()
    /**
     * Holds unit keys whose load has started, so a second request for the same unit is rejected
     * until a result arrives.
     */
    val loadingUnits = LinkedHashSet<String>() // Track units being loaded

    /**
     * Uses the same lookup as loadRewardAd but with the fixed placement "reward", and ignores that
     * placement's settings.enable flag.
     */
    fun isRewardReady(): Boolean {

        val findPlacementConfig = configStore.getConfig()?.placements
        val findAdConfig = configStore.getConfig()?.adConfigs

        val placement = findPlacementConfig?.get("reward")
        val adsUnits = placement?.adKeys

        val adConfig = if (adsUnits != null) {
            // Keeps the order of adKeys, so for keys [a, b] with only b enabled, b is chosen.
            adsUnits.filter { findAdConfig?.get(it)?.enabled == true }.toList()
        } else {
            arrayListOf()
        }

        val findUnitByConfiguration = adConfig.firstOrNull().toString()
        val lookupAdUnit = findAdConfig?.get(findUnitByConfiguration)
        // An empty string here matches no key that was loaded under a real unit id.
        val lookUpUnit = lookupAdUnit?.unitId ?: ""
        return (loadedAds.containsKey(lookUpUnit))

    }

    fun loadRewardAd(activity: Activity, placementKey: String, callback: Runnable?) {
        // Drops the message string, so the caller learns only that the attempt ended, on success
        // and on every rejection alike.
        val runnable: (String) -> Unit = { _ ->
            callback?.run()
        }

        Log.d(
            "TAG::",
            "reward load: " + placementKey
        )

        val findPlacementConfig = AdConfigManager.getInstance(activity).getConfig()?.placements
        val findAdConfig = AdConfigManager.getInstance(activity).getConfig()?.adConfigs

        val placement = findPlacementConfig?.get(placementKey)
        val adsUnits = placement?.adKeys

        val adConfig = if (adsUnits != null) {
            adsUnits.filter {
                findAdConfig?.get(it)?.enabled == true
            }.toList()
        } else {
            arrayListOf()
        }

        val findUnitByConfiguration = adConfig.firstOrNull().toString()

        val lookupAdUnit = findAdConfig?.get(findUnitByConfiguration)

        // A placement is skipped unless its settings.enable is true and it resolves to a non-empty
        // unit key.
        val configAts = findPlacementConfig?.get(placementKey)?.settings?.enable ?: false
        var configAtsUnit = lookupAdUnit?.unitId ?: ""

        if (configAts && (configAtsUnit.isNotEmpty())) {

            val son = configStore.getConfig()

            if (son == null || !configStore.isAdsEnabled()) {
                runnable("load ad error, Ads does not config") // Config not found
                return
            }

            if (son.unitLists == null || !son.unitLists.containsKey(configAtsUnit)) {
                runnable("load ad error, Ads collection was not found") // Collection not found
                return
            }

            // Copies the configured list, so the list handed to the loader callback is separate
            // from the list held in the config.
            val unitConfigs = ArrayList(
                son.unitLists[configAtsUnit]!!
            )
            if (unitConfigs.isEmpty()) {
                runnable("load ad error, Ads units is empty") // Collection is Empty
                return
            }

            // Rejects a unit that has already finished loading before it checks for a load still
            // in progress.
            if (loadedAds.containsKey(configAtsUnit)) {
                runnable("load add error, Ads already loaded") // Already loaded
                return
            }

            // Check if unit is already being loaded
            if (loadingUnits.contains(configAtsUnit)) {
                Log.d(
                    "TAG::",
                    "load: $placementKey has unit $configAtsUnit - Reject loading already in progress "
                )
                runnable("load add error, loading already in progress")
                return
            }

            // Start load ads
            loadAdByUnit(
                activity,
                configAtsUnit,
                unitConfigs,
                placementKey,
                object : AdLoadResultCallback {
                    override fun onSuccess(first: String?) {
                        // Removing the key before notifying lets the caller start a new load for
                        // this unit from inside its callback.
                        loadingUnits.remove(configAtsUnit)
                        runnable(first ?: configAtsUnit)
                    }

                    override fun onError(message: String?) {
                        loadingUnits.remove(configAtsUnit)
                        runnable(message ?: "")
                    }
                })

        } else {
            Log.d(
                "TAG::",
                "load: $placementKey Placement not Enable"
            )
            runnable("Placement not Enable")
        }

    }


    /**
     * Needs the callback c and the unit key, because AdLoadCallback gets both together with the
     * full list and the chosen item.
     */
    fun loadAdByUnit(
        activity: Activity,
        configAtsUnit: String,
        unitConfigs: ArrayList<AdConfigItem>,
        placementKey: String,
        c: AdLoadResultCallback
    ) {

        val nN = AdProvider.ADMOB
        var rew: RewardAdRequest? = null

        var i: AdConfigItem? = null

        // Takes the first enabled item, so list order decides which network entry is tried.
        for (item in unitConfigs) {
            if (item.enabled) {
                i = item
                break
            }
        }

        if (i == null) {
            c.onError("Ad was not configured")
            return
        }

        // Only AdMob is supported
        when (AdProvider.fromValue(i.network)) {
             // Only an AdMob entry produces a request; any other network leaves rew null and ends
             // at the error below.
             nN -> rew = RewardAdRequest(
                run {
                    // Debug mode uses Google's test reward unit
                    if (configStore.isDebug) "ca-app-pub-3940256099942544/5224354917"
                    else i.unitId
                }, placementKey
            )
            else -> {}
        }

        if (rew == null) {
            c.onError("Ad was not configured")
            return
        }

        // Marks the unit as loading before the blocker check, so the blocked path also goes
        // through the callback to report the result.
        if (loadingUnits.add(configAtsUnit)) {
            Log.d("TAG::", "loadAdsByUnitKey: add $configAtsUnit to loading queue")
        }
        val loaderCallback = AdLoadCallback(c, unitConfigs, i, this, activity, configAtsUnit, placementKey)
        rew.callback = loaderCallback

        var blockList = UnitIdBlocker.admobBlocker
        val ah = rew.adUnitId
        // Checks the id that was actually requested, which in debug mode is the test unit and not
        // the configured one.
        if (blockList != null && blockList.isBlocked(ah ?: "")) {
            Log.d("TAG::", "AdmobRewardAdvertisement ad blocked: $ah")
            rew.callback?.onError("Unit $ah has blocked")
        } else {
            Log.d("TAG::", "AdmobRewardAdvertisement load: $ah")
            if (ah != null) {
                // The callback set on rew earlier is how RewardedAdLoader's outcome reaches
                // AdLoadCallback.
                RewardedAd.load(activity, ah, AdRequest.Builder().build(), RewardedAdLoader(rew, activity))
            }
        }
    }

}
