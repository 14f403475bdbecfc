/*
 * Loads a rewarded interstitial ad for a placement from the first enabled config item and reports
 * the outcome through the caller's AdLoadResultCallback. The item's network picks an AdUnitHolder.
 * Only ADMOB yields one, and in debug mode a fixed unit id replaces the configured one. The
 * placement key is then recorded in loadingKeys. A blocked unit is reported through the load
 * callback's error path; otherwise the SDK load runs with a callback that wraps the holder.
 */
package app.ads4

import ads.config.AdConfigItem
import ads.config.AdConfigManager
import ads.util.AdUtils
import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads5.AdUnitHolder
import app.ads5.RewardedInterstitialLoader as RewardedInterstitialLoadCallback
import ads.AdNetwork
import zalrenex.StickerTabHelper
import callbacks.AdLoadCallbackFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import listeners.AdLoadResultCallback

/** ---------- RewardedInterstitialAds (rewarded interstitial) ---------- */
class RewardedInterstitialLoader(context: Context) {
    val configManager: AdConfigManager = AdConfigManager.getInstance(context)
    val adCache = HashMap<String, AdUnitHolder>()
    /**
     * Set.add returns false for a key already present, so the log below fires only the first time;
     * the load itself still goes ahead.
     */
    val loadingKeys = mutableSetOf<String>()

    fun loadRewardedInterstitial(
        activity: Activity,
        placementKey: String,
        items: java.util.ArrayList<AdConfigItem>,
        callback: AdLoadResultCallback
    ) {
        // An empty list, or one with no enabled item, fails at once with "Ad was not configured".
        val fixedPlacement = items.firstOrNull { it.enabled }
        if (fixedPlacement == null) { callback.onAdFailed("Ad was not configured"); return }
        val netObj  = StickerTabHelper.findByName(fixedPlacement.network)

        // Any network other than ADMOB gives null and fails below with the same message.
        val adUnitHolder: AdUnitHolder? = when (netObj) {
            AdNetwork.ADMOB -> {
                val unitId = fixedPlacement.unitId
                if (configManager.isDebug) AdUnitHolder("ca-app-pub-3940256099942544/5354046379")
                else                       AdUnitHolder(unitId)
            }
            else -> null
        }
        if (adUnitHolder == null) { callback.onAdFailed("Ad was not configured"); return }

        // Đánh dấu đang tải
        if (loadingKeys.add(placementKey)) {
            Log.d("TAG::", "loadAdsByUnitKey: add $placementKey to loading queue")
        }

        val loadCallback = AdLoadCallbackFactory(callback, items, fixedPlacement, this, activity, placementKey, 4)
        val blocker = UnitIdBlocker.admobBlocker
        val unitId = adUnitHolder.adUnit
        // A null admobBlocker blocks nothing; a blocked unit never reaches the SDK and is reported
        // as a load error instead.
        if (blocker != null && blocker.isBlocked(unitId)) {
            Log.d("TAG::", "AdmobRewardInterstitialAds ad blocked: $unitId")
            loadCallback.onLoadError("Unit $unitId has blocked")
        } else {
            Log.d("TAG::", "AdmobRewardInterstitialAds load: $unitId")
            RewardedInterstitialAd.load(
                activity,
                unitId,
                AdRequest.Builder().build(),
                RewardedInterstitialLoadCallback(adUnitHolder, loadCallback, activity)
            )
        }
    }

}
