package callbacks

import ads.config.AdConfigItem
import android.app.Activity
import app.ads4.RewardedInterstitialLoader
import listeners.AdLoadResultCallback

/**
 * One rewarded interstitial load in flight: the unit key [key] of [manager], the units configured
 * for it, the one being loaded, and the [result] that hears when it fails. [kind] tags the caller.
 */
class AdLoadCallbackFactory(
    val result: AdLoadResultCallback,
    val units: List<AdConfigItem>,
    val item: AdConfigItem,
    val manager: RewardedInterstitialLoader,
    val activity: Activity,
    val key: String,
    val kind: Int,
) {
    fun onLoadError(message: String) = result.onAdFailed(message)
}
