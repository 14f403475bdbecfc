/*
 * Loads and shows an Ad Manager app-open ad for a single unit id when the app comes to the
 * foreground. loadAd remembers the id, hands back a cached ad if one is still usable, and
 * otherwise starts a load with an Ad Manager request. isAdAvailable requires a cached ad under
 * four hours old, ads enabled in the config and no recorded ad click. onStart shows the cached ad
 * 300 ms later on the activity tracked through the activity lifecycle callbacks, or reloads the
 * remembered unit when nothing can be shown.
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
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import openad.AdxOpenAdLoadCallback

class AdxOpenAppManager(application: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        @JvmField
        var instance: AdxOpenAppManager? = null

        /**
         * One flag shared by every instance; it is set when the ad is shown and cleared on
         * dismissal or a failed show, and while it is true onStart does not show again.
         */
        @JvmField
        var isShowingAd: Boolean = false
    }

    @JvmField
    val application: Application
    @JvmField
    var appOpenAd: AppOpenAd? = null
    /**
     * Start of the cached ad's four-hour lifetime, compared with AppClock.now() in isAdAvailable.
     */
    @JvmField
    var loadTime: Long = 0
    @JvmField
    var loadCallback: AdxOpenAdLoadCallback? = null
    @JvmField
    var currentActivity: Activity? = null
    init {
        this.application = application
        this.application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Last unit id passed to loadAd, reused by onStart to reload.
     */
    @JvmField
    var adUnitId: String? = null
    fun loadAd(adUnitId: String?, callback: AdLoadCallback?) {
        // A null id is reported as a failure and is not stored, so an earlier id stays in use for
        // reloads.
        if (adUnitId == null) {
            callback?.onFailure(NullPointerException("Unit id is null or empty"))
            return
        }
        this.adUnitId = adUnitId
        // If a usable ad is cached, the caller gets it at once and no load starts.
        if (isAdAvailable()) {
            appOpenAd?.also { callback?.onSuccess(it) }
            return
        }

        // The callback may be null, as when onStart reloads.
        loadCallback = AdxOpenAdLoadCallback(this, callback)
        // Typed as AdRequest so the AdRequest overload of load is used
        val request: AdRequest = AdManagerAdRequest.Builder().build()
        AppOpenAd.load(
            application, adUnitId, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
        )
    }

    fun isAdAvailable(): Boolean {
        var showAppOpen = true
        // An exception while reading ad state falls back to allowing the app-open ad.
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
        } catch (e: Exception) {
            e.printStackTrace()
            showAppOpen = true
        }
        val enablePref = AdConfigManager.getInstance(application).isAdsEnabled()
        // Same four-hour limit of 14,400,000 ms as the AdMob manager; unlike that check, a load in
        // progress does not block reuse here.
        return if (appOpenAd == null || !enablePref || AppClock.now()
            - loadTime >= (4*3600*1000).toLong() || !showAppOpen) false else true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Either an ad is already on screen or none is usable, so the remembered unit is reloaded
        // instead.
        if (isShowingAd || !isAdAvailable()) {
            adUnitId?.let { loadAd(it, null) }
            return
        }
        // Clearing appOpenAd after dismissal or a failed show makes the next check report no ad,
        // so the following onStart reloads.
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
        // Shown after 300 ms on the main thread with the activity current at that time; with no
        // current activity nothing is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            currentActivity?.let { appOpenAd?.show(it) }
        }, 300)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity comparison, so only the activity that is still current is forgotten.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Started, resumed and save-state events all make the activity current.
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

}
