/*
 * Loads and shows an AdMob app-open ad when the app comes to the foreground. loadAds collects the
 * enabled admob unit ids for a placement from the ad config, and requestAd tries them one after
 * another until one loads. isAdAvailable decides both whether a cached ad can be reused and
 * whether it can be shown. It needs a cached ad younger than four hours, ads enabled, no recorded
 * ad click and no load in progress. onStart shows the cached ad on the activity tracked through
 * the activity lifecycle callbacks, or reloads for the last placement when nothing can be shown.
 */
package com.veltelix.ads

import adcore.AdLoadCallback
import ads.config.AdConfigManager
import adcore.AdsState
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import clock.AppClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import openad.AdmobOpenAdLoadCallback

class AdmobOpenAppManager(application: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        @JvmField
        var instance: AdmobOpenAppManager? = null

        @JvmField
        var isShowingAd: Boolean = false
    }

    @JvmField
    val application: Application
    @JvmField
    var appOpenAd: AppOpenAd? = null
    /**
     * Read by isAdAvailable as the start of the cached ad's four-hour lifetime, measured with
     * AppClock.now().
     */
    @JvmField
    var loadTime: Long = 0
    @JvmField
    var loadCallback: AdmobOpenAdLoadCallback? = null
    @JvmField
    var isLoading: Boolean = false
    @JvmField
    var currentActivity: Activity? = null
    /**
     * Registering here means currentActivity starts following activities as soon as the manager
     * exists.
     */
    init {
        this.application = application
        this.application.registerActivityLifecycleCallbacks(this)
    }

    @JvmField
    var placement: String? = null
    fun loadAds(placement: String) {
        this.placement = placement

        val adConfigStore = AdConfigManager.getInstance(application)
        val getConfig = adConfigStore.getConfig()
        var listUnitId: List<String?> = emptyList()

        // Unit ids are gathered only when a config exists and ads are enabled, otherwise the list
        // stays empty and loadAds returns without a request.
        if (getConfig != null && adConfigStore.isAdsEnabled()) {
            val placements = getConfig.unitLists
            if (placements != null && placements.containsKey(placement)) {
                val units = placements[placement]
                if (units != null) {
                    // Example: units [admob enabled "x", other network "y", admob disabled "z"]
                    // give ["x"]; in debug mode the one entry becomes the test id instead.
                    listUnitId = units.filter { it.network == "admob" && it.enabled }.map {
                        // In test mode Google's sample app-open unit replaces the configured one
                        if (adConfigStore.isDebug) "ca-app-pub-3940256099942544/9257395921" else it.unitId
                    }
                }
            }
        }

        if (listUnitId.isEmpty()) return
        requestAd(listUnitId, object : AdLoadCallback {
            override fun onSuccess(ad: AppOpenAd) {
            }

            override fun onFailure(e: Throwable) {
            }
        })
    }
    /**
     * Tries ids front to back. Example ["a","b"]: "a" is loaded, and on failure the caller is told
     * and requestAd(["b"]) runs. If "b" also fails, the empty list ends with "No ads found".
     */
    fun requestAd(id: List<String?>, callback: AdLoadCallback?) {
        if (id.isEmpty()) {
            callback?.onFailure(NullPointerException("No ads found"))
            return
        }
        val adId: String? = id.firstOrNull()
        // A null or blank id at the front ends the chain with a failure, without trying the ids
        // after it.
        if (!adId.isNullOrBlank()) {
            val adCallback = object : AdLoadCallback {
                override fun onSuccess(ad: AppOpenAd) {
                    callback?.onSuccess(ad)
                }
                override fun onFailure(e: Throwable) {
                    callback?.onFailure(e)
                    // remove drops only the first equal entry, so an id listed twice is tried
                    // again.
                    requestAd(id.toMutableList().apply { remove(adId) }, callback)
                }
            }
            // A still-usable cached ad is reported as success straight away and no network load
            // starts.
            if (isAdAvailable()) {
                appOpenAd?.also { adCallback.onSuccess(it) }
                return
            }

            loadCallback = AdmobOpenAdLoadCallback(this, adCallback)

            val request: AdRequest = AdRequest.Builder().build()

            // loadCallback was assigned just above, so the !! here does not see null.
            AppOpenAd.load(application, adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)

        } else {
            callback?.onFailure(NullPointerException("No ads found"))
        }
    }
    fun isAdAvailable(): Boolean {
        var showAppOpen = true
        // Any exception while reading the ad state falls back to allowing the app-open ad rather
        // than blocking it.
        try {
            if (AdsState.instance == null) {
                AdsState.instance = AdsState(application)
            }
            val state = AdsState.instance!!
            // A recorded ad click suppresses the app-open ad.
            if (state.getStatus().adClicked) {
                showAppOpen = false
            } else {
                state.interstitialState.value
                showAppOpen = true
            }
            if (AdsState.instance == null) {
                AdsState.instance = AdsState(application)
            }
            AdsState.instance!!.rewardedState.value
        } catch (e: Exception) {
            e.printStackTrace()
            showAppOpen = true
        }
        val enablePref = AdConfigManager.getInstance(application).isAdsEnabled()
        // The limit is 4*3600*1000 = 14,400,000 ms. Example: loaded at 1,000 and checked at
        // 14,401,000, the age is 14,400,000, which is not below the limit, so the result is false.
        return if (appOpenAd == null || !enablePref || AppClock.now() - loadTime >= (4*3600*1000).toLong() || !showAppOpen || isLoading) false else true
    }

    /**
     * Runs when the observed lifecycle reaches ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (isShowingAd || !isAdAvailable()) {
            placement?.let { loadAds(it) }
            return
        }
        // Clearing appOpenAd on dismissal or a failed show makes the next isAdAvailable return
        // false, so the following onStart loads a fresh ad.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }
        }
        // The show runs 100 ms later on the main thread with whichever activity is current at that
        // moment; if there is none, nothing is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            currentActivity?.let { appOpenAd?.show(it) }
        }, 100)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check, so destroying an older activity does not clear a newer one that has
        // already become current.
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
        // Started, resumed and save-state events all mark the activity as current.
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

}
