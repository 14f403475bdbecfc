// The SDK-internal tasks of AdTaskRunnable (3 and up: AppLovin, IronSource, Unity, Vungle, audio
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

/**
 * Carries five untyped argument slots and a task number; run() casts the slots back to the types
 * its chosen branch expects, so a slot holding the wrong type fails with a ClassCastException only
 * when run() is called.
 */
class AdTaskRunnableLeftOut {
    /**
     * Chooses the branch in run(): 3 to 9 each have their own case, and every other value falls to
     * the final SDK start branch.
     */
    val taskId: Int
    val primary: Any?
    val owner: Any?
    val fragment: Any?
    val context: Any?
    val extra: Any?

    constructor(primary: Any?, context: Any?, owner: Any?, fragment: Any?, extra: Any?, taskId: Int) {
        // This constructor takes the slots as primary, context, owner, fragment, extra; the next
        // one takes extra second, so a caller must match each branch's casts, not the parameter
        // position.
        this.taskId = taskId
        this.primary = primary
        this.context = context
        this.owner = owner
        this.fragment = fragment
        this.extra = extra
    }

    /**
     * Same slots as above, but extra is typed String? here, which the web command branch and the
     * SDK start branch read back as String.
     */
    constructor(primary: Any?, extra: String?, context: Any?, owner: Any?, fragment: Any?, taskId: Int) {
        this.taskId = taskId
        this.primary = primary
        this.extra = extra
        this.context = context
        this.owner = owner
        this.fragment = fragment
    }

    constructor(
        openIdKeyUrl: URL,
        result: Ref.ObjectRef<String?>,
        kid: String,
        lock: ReentrantLock,
        condition: Condition,
    ) {
        // Fixed at 9 so the URL fetch branch runs; the slots below are placed exactly where that
        // branch casts them back from.
        taskId = 9
        primary = openIdKeyUrl
        context = result
        extra = kid
        owner = lock
        fragment = condition
    }


    /**
     * Returns nothing; each branch reports its result through the objects it was given, such as a
     * result holder, a gate or a callback.
     */
    fun run() {
        when (taskId) {
            // Each of these cases forwards the slots, cast in the listed order, to one static
            // routine; that order, not the slot names, is what the constructor call must satisfy.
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
            // Here extra is passed before context, unlike the neighbouring cases.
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
                // Flush then release; whatever either throws, the finally block still notifies,
                // opens the gate and updates the shared count.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The notice is posted only when a listener was given and the handler's looper
                    // thread is still alive; a null listener skips it.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(ReleasedNotifier(0, listener, trackSettings))
                    }
                    // Opening the gate lets whoever waits on this release continue, even if flush
                    // or release threw.
                    releasedGate.open()
                    synchronized(AudioOutput.releaseLock) {
                        // Each pending release holds one count; the task taking it from 1 to 0
                        // shuts down the shared executor and clears the field. The !! throws if
                        // that field is already null at that point.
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
                    // Reads the whole body as text before parsing, then looks up the field named
                    // by kid; a missing field gives the library's default instead of an exception.
                    val response = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()
                    output.element = JSONObject(response).optString(key)
                } catch (e: Exception) {
                    // Any failure, from connecting, reading or parsing, is only logged; the result
                    // holder then keeps whatever it held before.
                    Log.d(PublicKeyUtil::class.java.name, (e.message ?: "Error getting public key"))
                } finally {
                    connection.disconnect()
                    // Signalling needs the lock that owns the condition, and it runs in finally so
                    // the waiting thread wakes whether or not the fetch succeeded.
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
                    // A 100 ms pause precedes the identity start; an exception from either is
                    // logged and start-up carries on.
                    Thread.sleep(100L)
                    starter.identity.startIdentity()
                } catch (e: Exception) {
                    SdkLog.debug("startIdentity error $e", null)
                }
                SdkState.instance.attach(starter.appContext)
                val sdk = starter.initializer
                // All further state changes happen while holding the initializer's monitor, so two
                // start tasks on the same initializer run this block one after the other.
                synchronized(sdk) {
                    try {
                        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                        com.bumptech.glide.c_2.i =
                            if (SdkFlags.isEnabled()) SdkServices.instance.components.current().value() else null
                        // Replaces the process-wide default uncaught-exception handler with one
                        // built from the previous handler, on every run of this branch.
                        Thread.setDefaultUncaughtExceptionHandler(
                            com.fenviren.model.a_2(defaultHandler, 2)
                        )
                        // The callback is added before the checks below, so it stays registered
                        // even when start-up is already in progress and nothing else happens.
                        sdk.startCallbacks.add(AtomicReference(onStarted))
                        if (sdk.initializing) {
                            SdkLog.error("Initialization already in progress", null)
                        } else if (startError != null) {
                            sdk.notifyFailure(startError)
                        } else {
                            SdkLog.debug("Current session count: " + sdk.sessionTracker.sessionCount, null)
                            val tracker = sdk.sessionTracker
                            // A session count above 1 clears firstSession: a count of 2 clears it,
                            // while 0 or 1 leaves it as it was.
                            if (tracker.sessionCount > 1) {
                                sdk.firstSession = false
                            }
                            // Set before starting, so a later task entering this block sees
                            // initialization in progress and only logs an error; nothing in this
                            // branch resets it.
                            sdk.initializing = true
                            // Already initialized: restamp the start time, notify the callbacks
                            // and start a session; otherwise start the SDK with the app id and
                            // signature.
                            if (sdk.initialized) {
                                tracker.startTimestamp = SystemClock.uptimeMillis()
                                sdk.notifyStarted(null)
                                sdk.initialized = true
                                sdk.startSession()
                            } else {
                                sdk.start(appId, appSignature)
                            }
                            // The warning is logged only while no coppa consent is stored and the
                            // SDK is still not initialized.
                            if (sdk.privacy.getConsent("coppa") == null && !sdk.initialized) {
                                SdkLog.warn(
                                    "COPPA is not set. If this app is child directed, please use \u00b4addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)\u00b4 to set the correct value.",
                                    null
                                )
                            }
                        }
                    } catch (e: Exception) {
                        SdkLog.error("Cannot initialize Chartboost sdk due to internal error", e)
                        // Any exception inside the block is turned into an internal start error
                        // carrying its message and cause, and reported as a failure.
                        sdk.notifyFailure(InternalStartError("Internal SDK error: " + e.message, e))
                    }
                }
            }
        }
    }

    /** Returns the shared config manager, creating it on first use. */
    private fun configManager(context: Context): AdConfigManager {
        // The context is used only on the first call; later calls return the stored instance and
        // ignore the context they are given.
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = AdConfigManager(context)
        }
        return AdConfigManager.instance!!
    }
}
