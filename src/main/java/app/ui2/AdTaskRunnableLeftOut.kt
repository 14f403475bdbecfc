// The splash-ads task of AdTaskRunnable (2, built only by a DeferredTask kind that nothing builds),
// its SDK-internal tasks (3 and up: AppLovin, IronSource, Unity, Vungle, audio
// output, key lookup, SDK start) and the constructors only they use: nothing in the app builds them.
// Moved here unchanged; this file stays out of the build.
package app.ui2

import actions.IndexedAction
import ads.config.AdConfigEntry
import ads.config.AdConfigManager
import ads.config.IntervalConfig
import ads.config.PlacementConfig
import app.ads4.AdManager
import admanager.ManagerCallback
import admanager.ManagerEvent
import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import audio.AudioOutput
import audio.AudioOutputListener
import audio.AudioTrackSettings
import audio.ReleasedNotifier
import bridge.ActivityBinding
import app.mediation.support.ActionRunnable
import com.applovin.impl.c3_2
import com.applovin.impl.e1_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.n2_2
import com.applovin.sdk.AppLovinAd
import com.veltelix.ads.NativeAdView
import com.ironsource.l5_2
import com.ironsource.le
import com.ironsource.vb_2
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.A_2
import app.dispatch3.SwitchRunnable
import handlers.IndexedHandler
import app.ads.MultiTypeHolder
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import sdkcore.SdkLog
import sdkcore.SdkServices
import sdkcore.SdkStarter
import sdkcore.SdkState
import sdkerrors.InternalStartError
import sdkerrors.StartError
import sdkflags.SdkFlags
import security.PublicKeyUtil
import ads.splash.LoadAttempt
import ads.splash.SplashAdController
import ads.splash.StartLoadCoroutine
import ads.splash.TickLoopCoroutine
import ads.splash.TimeoutCoroutine
import sync.ConditionGate
import app.pool.ViewUtils
import webbridge.WebCommandHandler

class AdTaskRunnableLeftOut {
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

    /**
     * The caller picks the taskId, and the fields must hold the types that branch casts to.
     */
    constructor(primary: Any?, context: Any?, owner: Any?, fragment: Any?, extra: Any?, taskId: Int) {
        this.taskId = taskId
        this.primary = primary
        this.context = context
        this.owner = owner
        this.fragment = fragment
        this.extra = extra
    }

    /**
     * This overload differs only in parameter order and a String extra, so it resolves separately
     * from the one above.
     */
    constructor(primary: Any?, extra: String?, context: Any?, owner: Any?, fragment: Any?, taskId: Int) {
        this.taskId = taskId
        this.primary = primary
        this.extra = extra
        this.context = context
        this.owner = owner
        this.fragment = fragment
    }

    /**
     * Task 9 writes the value for kid into result, then signals condition under lock.
     */
    constructor(
        openIdKeyUrl: URL,
        result: Ref.ObjectRef<String?>,
        kid: String,
        lock: ReentrantLock,
        condition: Condition,
    ) {
        taskId = 9
        primary = openIdKeyUrl
        context = result
        extra = kid
        owner = lock
        fragment = condition
    }


    fun run() {
        when (taskId) {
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
            3 -> e1_2.i(
                primary as e1_2,
                context as View,
                owner as FrameLayout,
                fragment as ViewTreeObserver,
                extra as com.applovin.impl.J_2,
            )
            4 -> MediationServiceImpl.e(
                primary as MediationServiceImpl,
                context as c3_2,
                owner as com.applovin.impl.mediation.h_2,
                fragment as Activity,
                extra as com.applovin.impl.mediation.ads.a_2.a_3,
            )
            5 -> n2_2.a(
                primary as n2_2,
                context as androidx.lifecycle.t_2,
                owner as AppLovinAd,
                fragment as ViewGroup,
                extra as Activity,
            )
            6 -> vb_2.a.c(
                primary as LevelPlayInitRequest,
                context as le,
                owner as Context,
                fragment as l5_2,
                extra as LevelPlayInitListener,
            )
            7 -> A_2.c(
                primary as WebCommandHandler,
                extra as String,
                context as kotlinx.serialization.json.c_2,
                owner as A_2,
                fragment as WebView,
            )
            8 -> {
                val audioTrack = primary as AudioTrack
                val listener = context as AudioOutputListener?
                val handler = owner as Handler
                val trackSettings = fragment as AudioTrackSettings?
                val releasedGate = extra as ConditionGate
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is told only if the handler's looper thread is still alive,
                    // since a message posted to a finished looper would never be delivered. A null
                    // listener means nobody is notified.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(ReleasedNotifier(0, listener, trackSettings))
                    }
                    // The gate is opened in the finally block, so anything waiting on it is
                    // released even when flush() or release() throws.
                    releasedGate.open()
                    synchronized(AudioOutput.releaseLock) {
                        // The pending count is shared by every release task and changed only under
                        // releaseLock. Only the task that brings it to zero shuts the executor
                        // down and clears it, so it is never torn down while other releases are
                        // still queued on it.
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor!!.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            9 -> {
                val input = primary as URL
                @Suppress("UNCHECKED_CAST")
                val output = context as Ref.ObjectRef<String?>
                val push = fragment as Condition
                val key = extra as String
                val lock = owner as ReentrantLock
                val connection = input.openConnection() as HttpURLConnection
                try {
                    val response = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()
                    // optString returns a default value instead of throwing when the key is
                    // absent, so a missing key does not reach the catch block.
                    output.element = JSONObject(response).optString(key)
                } catch (e: Exception) {
                    Log.d(PublicKeyUtil::class.java.name, (e.message ?: "Error getting public key"))
                } finally {
                    connection.disconnect()
                    // Condition.signal() must be called while holding its lock, or it throws
                    // IllegalMonitorStateException. It sits in finally so the waiter always wakes,
                    // even when the fetch failed and output still holds its earlier value.
                    lock.withLock { push.signal() }
                }
            }
            else -> {
                val starter = primary as SdkStarter
                val appId = extra as String
                val appSignature = context as String
                val onStarted = owner as com.google.ads.mediation.chartboost.d_2
                val startError = fragment as StartError?
                try {
                    // Identity startup failures are only logged, so initialization continues.
                    Thread.sleep(100L)
                    starter.identity.startIdentity()
                } catch (e: Exception) {
                    SdkLog.debug("startIdentity error $e", null)
                }
                SdkState.instance.attach(starter.appContext)
                val sdk = starter.initializer
                // Locking on the initializer serializes concurrent starts around the initializing
                // check.
                synchronized(sdk) {
                    try {
                        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                        com.bumptech.glide.c_2.i =
                            if (SdkFlags.isEnabled()) SdkServices.instance.components.current().value() else null
                        // The previous default handler is passed into the new one, which keeps it
                        // in the chain.
                        Thread.setDefaultUncaughtExceptionHandler(
                            com.fenviren.model.a_2(defaultHandler, 2)
                        )
                        // The callback is registered before the branches below, so it is in the
                        // list whichever path is taken, including when another initialization is
                        // already in progress.
                        sdk.startCallbacks.add(AtomicReference(onStarted))
                        if (sdk.initializing) {
                            SdkLog.error("Initialization already in progress", null)
                        } else if (startError != null) {
                            sdk.notifyFailure(startError)
                        } else {
                            SdkLog.debug("Current session count: " + sdk.sessionTracker.sessionCount, null)
                            val tracker = sdk.sessionTracker
                            // More than one recorded session means this is not the first session.
                            if (tracker.sessionCount > 1) {
                                sdk.firstSession = false
                            }
                            sdk.initializing = true
                            // When already initialized, only the start time is recorded and
                            // started is reported. start() is not called again.
                            if (sdk.initialized) {
                                tracker.startTimestamp = SystemClock.uptimeMillis()
                                sdk.notifyStarted(null)
                                sdk.initialized = true
                                sdk.startSession()
                            } else {
                                sdk.start(appId, appSignature)
                            }
                            // The warning appears only when no coppa consent is set and the SDK is
                            // not yet initialized.
                            if (sdk.privacy.getConsent("coppa") == null && !sdk.initialized) {
                                SdkLog.warn(
                                    "COPPA is not set. If this app is child directed, please use \u00b4addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)\u00b4 to set the correct value.",
                                    null
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception is reported to callbacks as an InternalStartError that
                        // carries its message.
                        SdkLog.error("Cannot initialize Chartboost sdk due to internal error", e)
                        sdk.notifyFailure(InternalStartError("Internal SDK error: " + e.message, e))
                    }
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
