/*
 * A Runnable that carries one of three ad jobs, picked by the constructor used. Each constructor
 * packs an ad manager, a fragment and views into untyped fields, and run() casts them back by task
 * id. Tasks 0 and 1 make a native ad view visible and pass it to the ad manager, either directly
 * or with a Handler. Task 2 is the splash step: it may add a banner to a container, then either
 * finishes at once or sets up a SplashAdController. The controller gets loader lambdas and a reset
 * state, and runs tick, timeout and load coroutines on a main-thread scope.
 */
package app.ui2

import app.ads4.AdManager
import android.os.Handler
import androidx.fragment.app.Fragment
import com.veltelix.ads.NativeAdView
import app.pool.ViewUtils
import ads.config.AdConfigManager
import ads.splash.startLoadCoroutine
import ads.splash.tickLoopCoroutine
import ads.splash.timeoutCoroutine
import ads.splash.LoadAttempt
import ads.splash.SplashAdController
import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.dispatch3.SwitchRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import splashflow.SplashFinishAction

/**
 * Runnable that runs one of several tasks, chosen by [taskId].
 */
class AdTaskRunnable : Runnable {
    /**
     * Set only by the constructors, to 0, 1 or 2. The Any? fields below mean different things per
     * task, so the casts in run() must match what that task's constructor stored.
     */
    val taskId: Int
    /**
     * Holds the native ad view for tasks 0 and 1, and the nullable banner container for task 2.
     */
    val primary: Any?
    val owner: Any?
    val fragment: Any?
    val context: Any?
    val extra: Any?

    constructor(
        adManager: AdManager,
        handler: Handler,
        fragment: Fragment,
        nativeAdView: NativeAdView,
        placement: String,
    ) {
        // Task 1 keeps the Handler in context and the placement string in extra; run() casts them
        // back in those slots.
        taskId = 1
        primary = nativeAdView
        owner = adManager
        this.fragment = fragment
        context = handler
        extra = placement
    }

    /**
     * Task 0 stores the optional second native view in context, and run() forwards it unchanged to
     * showNativeAd.
     */
    constructor(
        nativeAdView: NativeAdView,
        adManager: AdManager,
        fragment: Fragment,
        placement: String,
        otherNativeAdView: NativeAdView?,
    ) {
        taskId = 0
        primary = nativeAdView
        owner = adManager
        this.fragment = fragment
        extra = placement
        context = otherNativeAdView
    }

    constructor(
        adManager: AdManager,
        fragment: Fragment,
        container: ViewGroup?,
        activity: FragmentActivity,
        delay: Long?,
        onFinished: SwitchRunnable,
    ) {
        taskId = 2
        owner = adManager
        this.fragment = fragment
        primary = container
        context = activity
        // The activity and finish callback go into context and extra; run() later casts them back
        // to FragmentActivity and SwitchRunnable.
        extra = onFinished
    }

    override fun run() {
        when (taskId) {
            2 -> {
                val fragment = fragment as Fragment
                val adManager = owner as AdManager
                val contentParent = primary as ViewGroup?
                try {
                    // The banner is attempted only while the fragment is attached, added and
                    // visible and a container exists. Otherwise this block is skipped, but the
                    // splash decision below still runs.
                    if ((!fragment.isDetached && fragment.isAdded) && !fragment.isHidden && contentParent != null) {
                        val ctx = fragment.activity
                        if (ctx != null) {
                            val isBannerEnabled = AdConfigManager.getInstance(ctx).isAdsEnabled()
                            val bannerPlacement = AdConfigManager.getInstance(ctx).getConfig()?.placements
                                ?.get("banner_splash")
                            val isSplashBannerEnabled = bannerPlacement?.settings?.enable == true

                            // Needs both the global ads switch and the banner_splash placement's
                            // enable flag. If either is off or missing, the container is hidden
                            // instead.
                            if (isBannerEnabled && isSplashBannerEnabled) {
                                val shimmerContainer = AdManager.createShimmerLayout(contentParent)
                                val innerContainer = LinearLayout(contentParent.context)
                                innerContainer.layoutParams = contentParent.layoutParams
                                // Replaces the params copied from the parent on the previous line,
                                // so the inner layout ends up full width and wrap-content height.
                                innerContainer.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                contentParent.addView(innerContainer)
                                adManager.loadAndShowBanner(
                                    ctx,
                                    innerContainer,
                                    "banner_splash",
                                    null,
                                )
                            } else {
                                ViewUtils.hide(contentParent)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the banner setup is only printed, so control still
                    // reaches the splash logic below.
                    e.printStackTrace()
                }

                // Every branch below ends in the same finish callback.
                val onFinished = extra as SwitchRunnable
                val context = context as FragmentActivity
                val splashSettings = AdConfigManager.getInstance(context).getConfig()?.placements?.get("splash")
                val isSplashEnabled = splashSettings?.settings?.enable ?: false
                val backupEntry = AdConfigManager.getInstance(context).getConfig()?.adConfigs?.get("full_backup")
                val isBackupEnabled = backupEntry?.enabled ?: false

                // Needs both the splash placement and the full_backup ad config to be enabled. A
                // missing config counts as disabled and goes to the else branch, which loads ads
                // and finishes at once.
                if (isSplashEnabled && isBackupEnabled) {
                    val config = AdConfigManager.getInstance(context).getConfig()
                    val splashPlacement = config?.placements?.get("splash")
                    val adUnits = config?.adConfigs ?: emptyMap()
                    // Keeps the splash placement's ad keys in config order, dropping disabled
                    // units and names that are not full, fsn, native or exactly splash. For
                    // example, enabled ["full_a", "banner_x", "native_b"] becomes ["full_a",
                    // "native_b"].
                    val ordered = splashPlacement?.adKeys?.let { names ->
                        names.filter { name ->
                            adUnits[name]?.enabled == true
                        }.filter { key ->
                            if (key.contains("full")) return@filter true
                            if (key.contains("fsn")) return@filter true
                            if (key.equals("splash")) return@filter true
                            if (key.contains("native")) return@filter true
                            false
                        }.toMutableList()
                    } ?: ArrayList()

                    // With nothing to try, the splash is skipped: ads are loaded for later and the
                    // finish callback runs immediately.
                    if (ordered.isEmpty()) {
                        Log.d("TAG::", "orderedAdsPriority must be not empty in splash.")
                        adManager.loadAds(context)
                        onFinished.run()
                    } else {
                        val intervalConfig = AdConfigManager.getInstance(context).getConfig()?.interval
                        // A load reports its error (null: loaded) for an interstitial, and whether it
                        // loaded for a native ad.
                        val loadInterstitial: (Activity, String, (Any?) -> Unit) -> Unit = { activity, key, onResult ->
                            adManager.getInterstitialManager().preloadInterstitial(activity, key, key, Runnable {
                                // Runs when the preload reports back. The result depends on
                                // whether the interstitial pool for this key is ready at that
                                // moment.
                                onResult(if (adManager.getInterstitialManager().isPoolReady(key)) null else "no_fill")
                            })
                        }
                        // The native loader reports the Boolean from isAdAvailable for the same
                        // key once loading calls back.
                        val loadNative: (Activity, String, (Any?) -> Unit) -> Unit = { activity, key, onResult ->
                            adManager.loadNativeAd(activity, key, Runnable { onResult(adManager.isAdAvailable(configKey = key)) })
                        }
                        // The timeout falls back to 5000 ms when the interval config or its value
                        // is missing. The interstitial and native loaders are each passed twice,
                        // in the argument order shown.
                        val splash = SplashAdController(
                            intervalConfig?.timeoutParallel ?: 5000L,
                            { AdConfigManager.getInstance(context).isAdsEnabled() },
                            { _, _ -> },
                            { message -> Log.d("TAG::", "splash ads: $message") },
                            { onFinished.run() },
                            { adManager.showSplashAds(context, SplashFinishAction { onFinished.run() }) },
                            loadInterstitial,
                            loadInterstitial,
                            loadNative,
                            loadNative,
                        )

                        // Names are trimmed and blanks dropped before pairing, so " full_a " and
                        // "full_a" match the same placement.
                        val trimmedNames = ordered
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }
                        // Exactly two ads of the same type make a primary/backup pair.
                        val candidates: List<LoadAttempt> = if (trimmedNames.size != 2) {
                            // Any count other than two, such as three valid names, gives no
                            // candidates, and the splash then finishes without showing an ad.
                            emptyList()
                        } else {
                            // A name that placementInfoFor cannot resolve returns null, which also
                            // leaves the candidate list empty.
                            val primaryAttempt = AdManager.placementInfoFor(trimmedNames[0])
                            if (primaryAttempt == null) {
                                emptyList()
                            } else {
                                val backupAttempt = AdManager.placementInfoFor(trimmedNames[1])
                                if (backupAttempt == null) {
                                    emptyList()
                                } else if (primaryAttempt.type != backupAttempt.type) {
                                    emptyList()
                                } else {
                                    listOf(primaryAttempt, backupAttempt)
                                }
                            }
                        }

                        if (candidates.isEmpty()) {
                            // No usable pair means the finish callback runs here; the loadAds call
                            // after this if still happens.
                            onFinished.run()
                        } else {
                            if (candidates.isEmpty()) {
                                splash.onFailed.invoke()
                            } else {
                                // Restart: cancel a running round and reset its state.
                                if (!splash.finished.get()) {
                                    splash.logger.invoke("Cancel: restart")
                                }
                                // The previous round's coroutines are cancelled with their scope
                                // before the fields are reset, so stale loads cannot update the
                                // new round.
                                splash.scope?.cancel()
                                splash.scope = null
                                splash.finished.set(true)
                                splash.threshold = 0
                                splash.finished.set(false)
                                splash.shown.set(false)
                                splash.states.clear()
                                // The threshold is set to the candidate count, which is 2 for any
                                // pair that reaches this point.
                                splash.threshold = candidates.size
                                splash.primaryKey = candidates.firstOrNull()?.name
                                splash.backupKey = candidates.getOrNull(1)?.name
                                // The deadline is absolute wall-clock time. With the default
                                // timeout and a start at time t, it is t + 5000.
                                splash.deadlineMillis = System.currentTimeMillis() + splash.timeoutMillis
                                // SupervisorJob keeps one failing load coroutine from cancelling
                                // its siblings. Main.immediate runs work on the main thread
                                // without re-dispatch when already there.
                                splash.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

                                splash.logger.invoke(
                                    "Start timeout=${splash.timeoutMillis} attempts=${candidates.map { it.name }} primary=${splash.primaryKey} backup=${splash.backupKey}"
                                )

                                // The tick loop, the timeout and one load per candidate all start
                                // in the new scope, so the scope must be assigned first.
                                splash.scope?.launch { splash.tickLoopCoroutine(this) }
                                splash.scope?.launch { splash.timeoutCoroutine() }
                                candidates.forEach { placement ->
                                    splash.scope?.launch { splash.startLoadCoroutine(context, placement) }
                                }
                            }
                        }

                        // Ads are loaded for later use once the splash round has been started or
                        // skipped.
                        adManager.loadAds(context)
                    }
                } else {
                    adManager.loadAds(context)
                    onFinished.run()
                }
            }
            0 -> {
                // Task 0 makes the view visible first, then hands it, with the fragment and
                // placement, to showNativeAd.
                val nativeAd = primary as NativeAdView
                ViewUtils.show(nativeAd)
                (owner as AdManager).showNativeAd(
                    fragment as Fragment,
                    extra as String,
                    nativeAd,
                    context as NativeAdView?,
                )
            }
            1 -> {
                // Task 1 does the same as task 0 but goes through showNativeAdOnHandler with the
                // stored Handler.
                val nativeAd = primary as NativeAdView
                ViewUtils.show(nativeAd)
                (owner as AdManager).showNativeAdOnHandler(
                    context as Handler,
                    fragment as Fragment,
                    nativeAd,
                    extra as String,
                )
            }
        }
    }
}
