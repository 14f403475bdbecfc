/*
 * Adapts the full-screen native ad to the AdLoader2 interface. load reports success at once, and
 * show opens FullscreenNativeActivity with the item, placement and single-mode arguments that the
 * fragment reads. The launcher stays registered on EventBus until the fragment posts
 * OnFullScreenAdDismiss. It then tells the callback, logs a completion with the time since launch,
 * and unregisters.
 */
package app.ads4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ads.config.AdConfigManager
import com.veltelix.ads.ads.FullscreenNativeActivity
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.veltelix.ads.ads.utility.OnFullScreenAdDismiss
import ads.callback.AdLoadCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import placement.flow.AdCallback
import placement.flow.AdLoader2

class FullscreenNativeLauncher(val activity: Activity, val placementKey: String, val adItemKey: String) :
    AdLoader2 {
    var listener: AdCallback? = null
    private var launchTime = 0L

    /**
     * No ad is fetched here; the fragment loads or shows it after the activity starts.
     */
    override fun load(activity: Activity, callback: AdLoadCallback): AdLoader2 {
        callback.onLoaded(this)
        return this
    }

    override fun show(activity: Activity, placementTrackingDtb: String, callback: AdCallback) =
        launch(activity, placementTrackingDtb, callback)

    fun launch(activity: Activity, placementTrackingDtb: String, callback: AdCallback?) {
        listener = callback
        // The launch time is the start point for the duration that is logged when the ad is
        // dismissed.
        launchTime = System.currentTimeMillis()
        EventBus.getDefault().register(this)
        val activity = activity as FragmentActivity
        val bundle = Bundle().apply {
            putString("BUNDLE_AD_ITEM_KEY", adItemKey)
            putString("BUNDLE_PLACEMENT_KEY", placementKey)
            putString("BUNDLE_MODE_KEY", "single_mode")
        }
        activity.startActivity(
            Intent(activity, FullscreenNativeActivity::class.java).apply { putExtras(bundle) },
        )
        // Passing 0 for both animations opens the ad screen with no transition.
        activity.overridePendingTransition(0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnFullScreenAdDismiss?) {
        // A null event is ignored, so the launcher stays registered and keeps its listener.
        if (event != null) {
            listener?.onDismissed(AdProvider.ADMOB)
            if (AdConfigManager.instance == null) AdConfigManager.instance = AdConfigManager(activity)
            val adConfig = AdConfigManager.instance!!.getConfig()
            // The ad unit id is found in two steps: the item's unitId selects a list in unitLists,
            // and the first entry's unitId is used, or "" if any step is missing.
            val idList = adConfig?.unitLists?.get(adConfig.adConfigs?.get(adItemKey)?.unitId)
            val adUnitId = idList?.firstOrNull()?.unitId ?: ""
            FenviRenTrackingManager.trackAdComplete(
                duration = System.currentTimeMillis() - launchTime,
                context = activity,
                adFormat = "native_fsn",
                adPlatform = "admob",
                adNetwork = "admob",
                adUnitId = adUnitId,
                placement = placementKey,
                endType = "done",
            )
            // Clearing the listener and unregistering make this a one-shot callback for each
            // launch.
            listener = null
            EventBus.getDefault().unregister(this)
        }
    }
}
