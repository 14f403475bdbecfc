/*
 * Loads and shows app-open ads, tracking the latest activity through activity lifecycle callbacks
 * and trying to show an ad from its ON_START handler. requestAds turns a remote-config unit key
 * into AdMob unit ids and passes them to loadAppOpen. loadAppOpen either reuses a still-valid ad
 * or starts a new load, and that load's callback stores the ad and load time back here.
 * showAdIfAvailable attaches an AdFullScreenCallback and posts the show to the main thread; on
 * dismissal that callback clears the ad and requests the next one. The showing flag lives in the
 * companion object.
 */
package app.ads3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ads.config.AdConfigManager
import ads.config.AdConfigItem
import app.ads4.AdManager
import app.cache.CacheHolder
import app.cache.CaptureCallback
import adlisteners.AdLoadResultCallback
import app.work.RunnableTask
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var ad: AppOpenAd? = null
    private var loadCallback: AppOpenLoadCallback? = null
    /**
     * The load time is in milliseconds since the epoch, set by the load callback and compared with
     * System.currentTimeMillis in shouldShowAd.
     */
    var loadTime: Long = 0
    /**
     * This key is set by every request that gets past the loading-key check. It is reused to
     * reload after a dismissal, or when no ad could be shown.
     */
    var lastUnitKey: String? = null
    var suppressShow = false

    var currentActivity: Activity? = null

    /**
     * Registering in init means activity events update currentActivity from construction on; until
     * the first event it stays null.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }
    private val loadingKeys = mutableSetOf<String>()
    var adListener: AdLoadResultCallback? = null

    fun requestAds(unitKey: String) {
        if (loadingKeys.contains(unitKey)) return

        lastUnitKey = unitKey
        val configManager = AdConfigManager.getInstance(application)
        val config = configManager.getConfig()
        // The id list ends up empty when there is no config, when ads are disabled, or when the
        // key is missing or maps to null, and then nothing loads.
        val unitIds: List<String> = if (config != null && configManager.isAdsEnabled()) {
            @Suppress("UNCHECKED_CAST")
            val units = config.unitLists as Map<String, List<AdConfigItem>?>?
            if (units != null && units.containsKey(unitKey)) {
                // Only AdMob units are used; test mode swaps in the AdMob test unit
                units[unitKey]?.filter { it.network == "admob" }?.map {
                    // In debug, every AdMob entry maps to the same fixed id, so three entries
                    // yield three identical ids.
                    if (configManager.isDebug) "ca-app-pub-3940256099942544/9257395921" else it.unitId
                } ?: emptyList()
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        if (unitIds.isEmpty()) return
        loadAppOpen(unitIds, CaptureCallback(15, this, unitKey))

    }

    fun loadAppOpen(list: List<String>, callback: CaptureCallback) {
        if (list.isEmpty()) {
            callback.onError(NullPointerException("No ads found")); return
        }
        // Only the first id is loaded here, while the full list and that key go to the
        // CacheHolder.
        val key = list.firstOrNull()
        if (key.isNullOrBlank()) {
            callback.onError(NullPointerException("No ads found")); return
        }

        val holder = CacheHolder(callback, list, this, key, 5)

        // When a loaded ad is still valid, it is handed to the holder directly and no new load
        // starts.
        if (shouldShowAd()) {
            ad?.let { holder.onSuccess(it) }
            return
        }

        loadCallback = AppOpenLoadCallback(this, holder, key)
        val request = AdRequest.Builder().build()
        AppOpenAd.load(application, key, request, loadCallback!!)
    }

    fun shouldShowAd(): Boolean {
        // Ads are blocked while a full-screen native ad has turned them off.
        // Any exception counts as not blocked.
        val blocked = try {
            AdManager.instance = AdManager.instance ?: AdManager(application)
            !AdManager.instance!!.adEnabled
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        val enabled = AdConfigManager.getInstance(application).isAdsEnabled()
        // A loaded ad is only used for four hours
        return ad != null && enabled && (System.currentTimeMillis() - loadTime) < (3600 * 1000 * 4) && !blocked && !suppressShow
    }

    fun showAdIfAvailable(activity: Activity?) {
        // If nothing can be shown, the last key is requested again. Otherwise a task built with
        // this manager and the activity is posted to run after 100 ms.
        if (!isShowingAd && shouldShowAd()) {
            ad?.fullScreenContentCallback = AdFullScreenCallback(activity, this)
            Handler(Looper.getMainLooper()).postDelayed(RunnableTask(12, this, activity), 100)
        } else {
            lastUnitKey?.let { requestAds(it) }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        currentActivity = activity
    }
    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only when the destroyed activity is the tracked one, so
        // destroying an older activity keeps a newer reference.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        currentActivity = activity
    }
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityStopped(activity: Activity) {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable(currentActivity)
    }

    companion object {
        var isShowingAd: Boolean = false
        var instance: AppOpenManager? = null
    }
}
