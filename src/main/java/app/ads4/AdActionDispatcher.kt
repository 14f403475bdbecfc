/*
 * Dispatches one ad request for a placement, and the kind fixed at construction picks the path.
 * Kind 0 preloads an interstitial step by step. Kind 1 hands the request to the interstitial
 * manager's own preload. Kind 2 and any other kind load a native ad through the owner's multi-type
 * holder. Kind 0 first resolves the placement to a unit key through the shared config manager. It
 * then checks the interstitial manager's config, its pool of loaded ads and its set of units being
 * loaded, and only then starts a load. Every kind-0 outcome reaches the caller's callback through
 * one wrapper.
 */
package app.ads4

import android.app.Activity
import android.util.Log
import app.ads.MultiTypeHolder
import app.ads.loadNativeAdWithRunnable
import app.ads.adapter.CategoryItemBinding
import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import ads.interstitial.InterstitialAdManager
import ads.interstitial.MultiRoleHandler

class AdActionDispatcher(
    private val owner: AdManager,
    private val kind: Int
) : Function3<Activity, String, Function1<Any, Unit>, Unit> {
    /**
     * Kind 0 reports each early stop as a short reason string and a ready ad as null.
     */
    override fun invoke(activity: Activity, placementId: String, callback: Function1<Any, Unit>) {
        when (kind) {
            0 -> {
                val interstitial = owner.getInterstitialManager()
                val function1Wrapper = CategoryItemBinding(callback, 20)
                Log.d("VeltelixPreloadInterstitial", "load " + placementId)
                // Creates the shared config manager with this activity on first use, so the lookup
                // below never meets a null instance.
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(activity)
                }
                val configManager: AdConfigManager = AdConfigManager.instance!!
                val config: AdConfig? = configManager.getConfig()
                val configMap: HashMap<Any?, Any?>? = config?.adConfigs as HashMap<Any?, Any?>?
                val entry: AdConfigItem? = configMap?.get(placementId) as AdConfigItem?
                val canShow: Boolean = entry?.enabled ?: false
                val unitKey: String = entry?.unitId ?: ""
                // A missing entry gives an empty key and false. So an unknown placement stops here
                // just like one with enabled false, before the interstitial manager is touched.
                if (unitKey.isEmpty() || canShow.not()) {
                    function1Wrapper.onResult("placement_disabled_or_empty_unit")
                    return
                }
                val unitsToLoad = unitKey

                // 1. Lấy config
                val configManager1 = interstitial.configCache
                val config1 = configManager1.getConfig()
                // A second gate on the interstitial manager's own config cache: no config, or ads
                // switched off, reports ad_management_disabled.
                val active = config1 != null && configManager1.isAdsEnabled()
                if (active) {
                    // 2. Convert adCollection -> List<AdUnit>
                    val unitList = InterstitialAdManager.getUnitList(config1, unitsToLoad)

                    if (unitList == null || unitList.isEmpty()) {
                        function1Wrapper.onResult("empty_ad_collection")
                        return
                    } else {
                        // 3. Check cache
                        val cached: Boolean = interstitial.adsPool.containsKey(unitsToLoad)
                        // An ad already pooled under this key needs no load, and null tells the
                        // caller it is ready.
                        if (cached) {
                            function1Wrapper.onResult(null)
                        } else {
                            val alreadyLoading: Boolean =
                                interstitial.loadingUnits.contains(unitsToLoad)
                            // A unit already in loadingUnits is not loaded twice. The key is added
                            // before loadAdsByUnitKey starts, so a repeat call in the meantime
                            // gets loading_in_progress.
                            if (alreadyLoading) {
                                function1Wrapper.onResult("loading_in_progress")
                                return
                            }

                            // 4. Bắt đầu load
                            interstitial.loadingUnits.add(unitsToLoad)
                            // MultiRoleHandler is built from the same key, manager and wrapper
                            // that this method reports through.
                            interstitial.loadAdsByUnitKey(
                                activity = activity,
                                unitKey = unitsToLoad,
                                units = ArrayList(unitList),
                                baseHandler = MultiRoleHandler(
                                    unitsToLoad, interstitial, function1Wrapper, 1
                                ),
                                placementId = placementId
                            )
                        }

                    }

                } else {
                    function1Wrapper.onResult("ad_management_disabled")
                    return
                }
            }

            1 -> {
                val interstitial = owner.getInterstitialManager()
                // The placement id fills both of the first two string arguments.
                interstitial.preloadInterstitial(
                    activity, placementId, placementId, CallbackRunnable(callback, 0)
                )
            }

            2 -> {
                val wrapper = owner.multiTypeHolder as MultiTypeHolder
                val callback1Wrapper = RequestRunnable(callback, owner, placementId, 1)
                // Kind 2 passes the placement id as the third argument with null in the second
                // slot, and builds RequestRunnable with 1 rather than 0.
                wrapper.loadNativeAdWithRunnable(activity, null, placementId, callback1Wrapper)
            }

            else -> {
                val wrapper = owner.multiTypeHolder as MultiTypeHolder
                // Only this branch records the placement id on the holder before loading, and it
                // passes the id as configKey.
                wrapper.quinary = placementId
                val callbackWrapper = RequestRunnable(callback, owner, placementId, 0)
                // The second argument is left to its default value
                wrapper.loadNativeAdWithRunnable(
                    activity,
                    configKey = placementId,
                    callback = callbackWrapper
                )
            }
        }
    }
}
