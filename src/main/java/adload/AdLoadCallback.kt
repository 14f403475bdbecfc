package adload

import android.app.Activity
import ads.config.AdConfigItem
import ads.interstitial.InterstitialAdManager
import placement.flow.AdLoader2
import placement.flow.LoadCallback

/**
 * One interstitial load of [manager]'s pool [unitKey]: a loaded ad goes into the pool; on failure
 * the next enabled unit after [item] in [units] is tried, and only when none is left does
 * [callback] hear the error.
 */
class AdLoadCallback(
    val callback: LoadCallback,
    val activity: Activity,
    val manager: InterstitialAdManager,
    val units: ArrayList<AdConfigItem>,
    val item: AdConfigItem,
    val unitKey: String,
    val placementKey: String,
) : ads.callback.AdLoadCallback {

    override fun onLoaded(ad: AdLoader2) {
        manager.adsPool[unitKey] = ad
        callback.onAdLoaded(unitKey)
    }

    override fun onError(message: String?) {
        val rest = ArrayList(units.drop(units.indexOf(item) + 1))
        if (rest.any { it.enabled }) {
            manager.loadAdsByUnitKey(activity, unitKey, rest, callback, placementKey)
        } else {
            callback.onError(message ?: "")
        }
    }
}
