package app.ui2

import actions.IndexedAction
import ads.config.AdConfigEntry
import ads.config.AdConfigManager
import ads.config.IntervalConfig
import ads.config.PlacementConfig
import app.ads4.AdManager
import admanager.ManagerCallback
import admanager.ManagerEvent
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import bridge.ActivityBinding
import app.mediation.support.ActionRunnable
import com.veltelix.ads.NativeAdView
import app.dispatch3.SwitchRunnable
import handlers.IndexedHandler
import app.ads.MultiTypeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ads.splash.LoadAttempt
import ads.splash.SplashAdController
import ads.splash.StartLoadCoroutine
import ads.splash.TickLoopCoroutine
import ads.splash.TimeoutCoroutine
import app.pool.ViewUtils

/**
 * Runnable that runs one of several tasks, chosen by [taskId].
 */
class AdTaskRunnable : Runnable {
    val taskId: Int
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
        taskId = 1
        primary = nativeAdView
        owner = adManager
        this.fragment = fragment
        context = handler
        extra = placement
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
        extra = onFinished
    }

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

    override fun run() {
        // Each branch casts the fields back to the types its constructor stored. A taskId paired
        // with the wrong field types fails here with ClassCastException.
        when (taskId) {
            0 -> {
                // The view is shown before it is handed to AdManager.
                val nativeAd = primary as NativeAdView
                ViewUtils.show(nativeAd)
                AdManager.showNativeAd(
                    owner as AdManager,
                    fragment as Fragment,
                    extra as String,
                    nativeAd,
                    context as NativeAdView?,
                )
            }
            1 -> {
                val nativeAd = primary as NativeAdView
                ViewUtils.show(nativeAd)
                AdManager.showNativeAdOnHandler(
                    owner as AdManager,
                    context as Handler,
                    fragment as Fragment,
                    nativeAd,
                    extra as String,
                )
            }
            2 -> {
                val fragment = fragment as Fragment
                val adManager = owner as AdManager
                val contentParent = primary as ViewGroup?
                try {
                    // Views are touched only while the fragment is added, not detached, not
                    // hidden, and the container exists.
                    if ((!fragment.isDetached && fragment.isAdded) && !fragment.isHidden && contentParent != null) {
                        val ctx = fragment.activity
                        if (ctx != null) {
                            val isBannerEnabled = configManager(ctx).isAdsEnabled()
                            @Suppress("UNCHECKED_CAST")
                            val bannerPlacement = (configManager(ctx).config()?.placements as HashMap<String, Any?>?)
                                ?.get("banner_splash") as PlacementConfig?
                            val isSplashBannerEnabled = bannerPlacement?.status?.enabled == true

                            if (isBannerEnabled && isSplashBannerEnabled) {
                                adManager.initialized = false
                                val shimmerContainer = AdManager.createShimmerLayout(contentParent)
                                val innerContainer = LinearLayout(contentParent.context)
                                innerContainer.layoutParams = contentParent.layoutParams
                                innerContainer.layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                contentParent.addView(innerContainer)
                                adManager.loadAndShowBanner(
                                    ctx,
                                    innerContainer,
                                    "banner_splash",
                                    MultiTypeHolder(shimmerContainer, fragment, adManager, ctx, contentParent, 10),
                                )
                            } else {
                                // When either the global ads switch or the splash banner placement
                                // is off, the container is hidden instead.
                                ViewUtils.hide(contentParent)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure while setting up the banner is only printed, so the splash steps
                    // below still run.
                    e.printStackTrace()
                }

                // The finish callback is stored on adManager so every branch below can run the
                // same one.
                adManager.audioSession = ActionRunnable(extra as SwitchRunnable)
                val context = context as FragmentActivity
                @Suppress("UNCHECKED_CAST")
                val splashSettings = (configManager(context).config()?.placements as HashMap<String, Any?>?)
                    ?.get("splash") as PlacementConfig?
                val isSplashEnabled = splashSettings?.status?.enabled ?: false
                @Suppress("UNCHECKED_CAST")
                val backupEntry = (configManager(context).config()?.adUnits as HashMap<String, Any?>?)
                    ?.get("full_backup") as AdConfigEntry?
                val isBackupEnabled = backupEntry?.enabled ?: false
                // Throws ClassCastException if adService is not a MultiTypeHolder.
                val holder = adManager.adService as MultiTypeHolder

                if (isSplashEnabled && isBackupEnabled) {
                    val config = configManager(context).config()
                    @Suppress("UNCHECKED_CAST")
                    val splashPlacement = (config?.placements as HashMap<String, Any?>?)
                        ?.get("splash") as PlacementConfig?
                    @Suppress("UNCHECKED_CAST")
                    val adUnits: Map<String, Any?> = (config?.adUnits as HashMap<String, Any?>?) ?: emptyMap()
                    holder.updateLayoutNames()
                    // Keeps the priority order, but only for enabled units whose name contains
                    // "full", "fsn" or "native", or is exactly "splash". For example, ["native_a",
                    // "banner_x", "full_b"] with all enabled gives ["native_a", "full_b"].
                    val ordered = (splashPlacement?.priority as Iterable<*>?)?.let { names ->
                        names.filter { name ->
                            (adUnits[name as String] as AdConfigEntry?)?.enabled == true
                        }.filter { name ->
                            val key = name as String
                            if (key.contains("full")) return@filter true
                            if (key.contains("fsn")) return@filter true
                            if (key.equals("splash")) return@filter true
                            if (key.contains("native")) return@filter true
                            false
                        }.toMutableList()
                    } ?: ArrayList()

                    // With no usable unit, ads are still loaded and the finish callback still
                    // runs, so the splash flow does not stall.
                    if (ordered.isEmpty()) {
                        Log.d("TAG::", "orderedAdsPriority must be not empty in splash.")
                        AdManager.loadAds(adManager, context)
                        (adManager.audioSession as ActionRunnable?)?.run()
                    } else {
                        // Falls back to a 5000 ms timeout when no interval config is present.
                        val intervalConfig = configManager(context).config()?.interval as IntervalConfig?
                        val splash = SplashAdController(
                            intervalConfig?.timeoutMillis ?: 5000L,
                            ManagerCallback(adManager, 0),
                            IndexedAction(27),
                            IndexedHandler(24),
                            ManagerCallback(adManager, 1),
                            ActivityBinding(4, adManager, context),
                            ManagerEvent(adManager, 0),
                            ManagerEvent(adManager, 1),
                            ManagerEvent(adManager, 2),
                            ManagerEvent(adManager, 3),
                        )

                        // Names are trimmed and blanks dropped before counting. For example,
                        // ["full_a", " "] leaves one name, so no pair is formed.
                        val trimmedNames = ordered
                            .map { (it as String).trim() }
                            .filter { it.isNotEmpty() }
                        // Exactly two ads of the same type make a primary/backup pair.
                        val candidates: List<LoadAttempt> = if (trimmedNames.size != 2) {
                            emptyList()
                        } else {
                            val primaryAttempt = AdManager.parseAttempt(trimmedNames[0])
                            if (primaryAttempt == null) {
                                emptyList()
                            } else {
                                val backupAttempt = AdManager.parseAttempt(trimmedNames[1])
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
                            (adManager.audioSession as ActionRunnable?)?.run()
                        } else {
                            if (candidates.isEmpty()) {
                                splash.onFailed.invoke()
                            } else {
                                // Restart: cancel a running round and reset its state.
                                if (!splash.finished.get()) {
                                    splash.logger.invoke("Cancel: restart")
                                }
                                splash.scope?.cancel()
                                splash.scope = null
                                splash.finished.set(true)
                                splash.threshold = 0
                                splash.finished.set(false)
                                splash.shown.set(false)
                                splash.states.clear()
                                // The threshold equals the number of attempts, which is always 2
                                // here.
                                splash.threshold = candidates.size
                                splash.primaryKey = candidates.firstOrNull()?.name
                                splash.backupKey = candidates.getOrNull(1)?.name
                                // The deadline is an absolute wall-clock time. For example, a
                                // start at 1,000,000 ms with a 5000 ms timeout gives 1,005,000.
                                splash.deadlineMillis = System.currentTimeMillis() + splash.timeoutMillis
                                // SupervisorJob stops one failing child from cancelling its
                                // siblings. Main.immediate starts each coroutine inline when
                                // already on the main thread.
                                splash.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

                                splash.logger.invoke(
                                    "Start timeout=${splash.timeoutMillis} attempts=${candidates.map { it.name }} primary=${splash.primaryKey} backup=${splash.backupKey}"
                                )

                                // The tick and timeout loops are launched before the loads, and
                                // each attempt then gets its own coroutine.
                                splash.scope?.launch(block = TickLoopCoroutine(splash))
                                splash.scope?.launch(block = TimeoutCoroutine(splash))
                                candidates.forEach { placement ->
                                    splash.scope?.launch(block = StartLoadCoroutine(splash, context, placement))
                                }
                            }
                        }

                        // loadAds runs whether or not the splash pair was started.
                        AdManager.loadAds(adManager, context)
                    }
                } else {
                    holder.updateLayoutNames()
                    AdManager.loadAds(adManager, context)
                    (adManager.audioSession as ActionRunnable?)?.run()
                }
            }
        }
    }

    /** Returns the shared config manager, creating it on first use. */
    private fun configManager(context: Context): AdConfigManager {
        // The manager is built from the first context passed in, and later contexts are ignored.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        return AdConfigManager.instance!!
    }
}
