package app.ads

import adcallback.AdLoadCallback
import ads.config.AdConfigManager
import android.content.Context
import android.app.Activity
import app.ads4.AdProvider
import app.ads4.FullscreenNativeLauncher
import app.ads5.AdmobNativeAd
import placement.flow.AdCallback
import placement.flow.NativeAdListener2

/*
 * The loading half of MultiTypeHolder's native-ad manager role. It creates the app's native ads
 * (AdmobNativeAd), which enter the build with the fragments, while the binding role is in the
 * build already; so it stands beside the class.
 */

/**
 * Loads the native of ad key [configKey] for [placementKey] into the cache, unless it is there
 * already, and runs [onLoaded] when the load ends (loaded, blocked or failed).
 */
fun MultiTypeHolder.loadNativeAd(context: Context, configKey: String, placementKey: String, onLoaded: Runnable? = null) {
    val unitKey = unitKeyOf(configKey)
    val adUnitId = AdConfigManager.getInstance(context).getConfig()?.unitLists?.get(unitKey)
        ?.firstOrNull { it.enabled }?.unitId
    if (unitKey == null || adUnitId == null || cache[unitKey] != null) {
        onLoaded?.run()
        return
    }
    AdmobNativeAd(adUnitId, placementKey).loadAd(context, object : AdLoadCallback {
        override fun onLoaded(ad: NativeAdListener2) {
            cache[unitKey] = ad
            onLoaded?.run()
        }

        override fun onBlocked() {
            onLoaded?.run()
        }

        override fun onFinished() {
            onLoaded?.run()
        }
    }, null)
}

/** Loads the native of [configKey], or else of [placementKey] (a placement or an ad key), then runs [callback]. */
fun MultiTypeHolder.loadNativeAdWithRunnable(
    context: Context,
    placementKey: String? = null,
    configKey: String? = null,
    callback: Runnable? = null,
) {
    val key = configKey ?: configKeyOf(placementKey) ?: placementKey
    if (key == null) callback?.run() else loadNativeAd(context, key, placementKey ?: key, callback)
}

/**
 * Opens the full-screen native of [configKey], or of [placementKey]'s ad key, and runs [runnable]
 * when it is dismissed, or at once when there is none to open.
 */
fun MultiTypeHolder.showAd(context: Context, placementKey: String?, configKey: String?, runnable: Runnable?) {
    val key = configKey ?: configKeyOf(placementKey)
    val activity = context as? Activity
    if (key == null || activity == null) {
        runnable?.run()
        return
    }
    FullscreenNativeLauncher(activity, placementKey ?: key, key).launch(activity, placementKey ?: key, object : AdCallback {
        override fun onShown(provider: AdProvider) {}

        override fun onDismissed(provider: AdProvider) {
            runnable?.run()
        }

        override fun onShowFailed(message: String?) {
            runnable?.run()
        }
    })
}
