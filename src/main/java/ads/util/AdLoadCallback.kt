package ads.util

import android.app.Activity
import ads.config.AdConfigItem
import app.ads4.RewardAdManager

/**
 * One rewarded load in flight: the unit key [key] of [manager], the units configured for it, the
 * one being loaded, and the [result] that hears how it ended.
 */
class AdLoadCallback(
    val result: AdLoadResultCallback,
    val units: List<AdConfigItem>,
    val item: AdConfigItem,
    val manager: RewardAdManager,
    val activity: Activity,
    val key: String,
    val placementKey: String,
) {
    fun onError(message: String?) = result.onError(message)
}
