/*
 * Packs an integer id with three untyped argument slots and, when run, casts the slots to the
 * types that id expects and performs one action: forwarding a service connection, applying
 * constraint-proxy flags from a broadcast, starting work, stepping a header scroll, sending a
 * queued report and then sleeping a back-off delay, running a load task and posting its result to
 * a handler, or subscribing a wrapper of itself to a source. Each typed constructor fixes the id
 * and fills the slots in the order its case reads them.
 */
package app.tasks

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import app.work.PackClickAction
import app.work.WorkIdHolder
import behavior.ScrollingHeaderBehavior
import callbacks.ResultCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.moloco.sdk.internal.publisher.C_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f_2
import components.ComponentStateHelper
import crashreports.QueuedReport
import dispatch.ResultRunnable
import events.LoadedAdEvent
import loader.LoadTask
import reports.ReportQueue
import signals.SignalSource
import util.pool.AdInstance
import values.ValueSource
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow
import androidx.work.t_2

class ActionRunnable : Runnable {
    /**
     * Set once at construction; the typed constructors fix it at 1, 2 or 5, and any other value
     * comes only through the four-argument constructor.
     */
    val id: Int
    /**
     * Untyped argument slots whose types depend on id; the casts in run throw if they do not
     * match.
     */
    var obj1: Any? = null
    var obj2: Any? = null
    var obj3: Any? = null

    /**
     * Sets id 5 but leaves every slot null, so obj1, obj2 and obj3 must be assigned before run or
     * the casts throw.
     */
    constructor() {
        id = 5
    }

    /**
     * Takes obj3 first, then obj1 and obj2, so callers pass arguments in this order, not slot
     * order.
     */
    constructor(obj3: Any?, obj1: Any?, obj2: Any?, id: Int) {
        this.id = id
        this.obj1 = obj1
        this.obj2 = obj2
        this.obj3 = obj3
    }

    constructor(processor: PackClickAction, startStopToken: WorkIdHolder, adInstance: AdInstance?) {
        id = 2
        obj1 = processor
        obj2 = startStopToken
        obj3 = adInstance
    }

    constructor(intent: Intent?, context: Context?, pendingResult: BroadcastReceiver.PendingResult?) {
        id = 1
        this.obj1 = intent
        this.obj2 = context
        obj3 = pendingResult
    }

    // The id chosen at construction selects which action this runnable performs.
    override fun run() {
        when (id) {
            0 -> {
                val componentName = obj1 as ComponentName
                val iBinder = obj2 as IBinder
                (obj3 as ServiceConnectionCallback).onServiceConnected(componentName, iBinder)
            }
            1 -> {
                val pendingResult = obj3 as BroadcastReceiver.PendingResult
                val context = obj2 as Context
                val intent = obj1 as Intent
                try {
                    // A missing extra reads as false, so that proxy component is disabled.
                    val batteryNotLowEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryChargingEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLowEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkStateEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLowEnabled +
                        "), BatteryChargingProxy (" + batteryChargingEnabled + "), StorageNotLowProxy (" +
                        storageNotLowEnabled + "), NetworkStateProxy (" + networkStateEnabled + "), "
                    t_2.d().a(ConstraintProxyUpdateReceiver.a, message)
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java, batteryNotLowEnabled)
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java, batteryChargingEnabled)
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java, storageNotLowEnabled)
                    ComponentStateHelper.setComponentEnabled(context, ConstraintProxy.NetworkStateProxy::class.java, networkStateEnabled)
                } finally {
                    // Runs even if a component toggle throws, so the broadcast's pending result is
                    // always released.
                    pendingResult.finish()
                }
            }
            2 -> {
                (obj1 as PackClickAction).startWork(obj2 as WorkIdHolder, obj3 as AdInstance?)
            }
            // Drives one frame of a header scroll: while the scroller still has offset, the header
            // moves to its current y and this runnable is reposted, so this case reruns each
            // animation frame until scrolling ends.
            3 -> {
                val attachedView = obj2 as View?
                if (attachedView != null) {
                    val d = (obj3 as ScrollingHeaderBehavior).scroller
                    if (d != null) {
                        val computeScrollOffset = d.computeScrollOffset()
                        val coordinatorLayout = obj1 as CoordinatorLayout
                        if (computeScrollOffset) {
                            (obj3 as ScrollingHeaderBehavior).setHeaderOffset(coordinatorLayout, attachedView, d.currY)
                            attachedView.postOnAnimation(this)
                        } else {
                            // Once scrolling ends the view is cast to AppBarLayout, which throws
                            // for any other view type.
                            val appBarLayout = attachedView as AppBarLayout
                            (obj3 as AppBarLayout.BaseBehavior<AppBarLayout>).C(coordinatorLayout, appBarLayout)
                            if (appBarLayout.k) {
                                appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.z(coordinatorLayout)))
                            }
                        }
                    }
                }
            }
            // Sends the report, resets the request counter to zero, then blocks the calling thread
            // for the back-off delay.
            4 -> {
                (obj3 as ReportQueue).sendReport(obj1 as QueuedReport, obj2 as TaskCompletionSource<*>)
                ((obj3 as ReportQueue).requestCounter.counter as AtomicInteger).set(0)
                // For example, ratePerMinute 10 gives 6000 ms; with base 2 and retryStep 3 the
                // factor is 8, so the delay is 48000 ms, logged as 48.00 s. A zero rate with a
                // positive factor gives an infinite delay, which the cap reduces to 3600000 ms.
                val retryIntervalMs: Double = 60000.0 / (obj3 as ReportQueue).ratePerMinute
                val pow: Double = (obj3 as ReportQueue).base.toDouble().pow((obj3 as ReportQueue).retryStep().toDouble())
                // Back-off delay, capped at one hour.
                val min: Double = Math.min(3.6E6, pow * retryIntervalMs)
                // Locale.US keeps a dot as the decimal separator whatever the device locale.
                val format: String = String.format(Locale.US, "%.2f", min / 1000.0)
                val str: String =
                    "Delay for: " + format + " s for report: " + (obj1 as QueuedReport).identifier

                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", str, null)
                }
                try {
                    // An interruption ends the wait early and is swallowed, leaving the thread's
                    // interrupted status cleared.
                    Thread.sleep(min.toLong())
                } catch (e: InterruptedException) {
                }
            }
            5 -> {
                var obj: Any?
                try {
                    // Any exception from the task becomes a null result, so the callback is posted
                    // whether or not the call succeeds.
                    obj = (obj1 as LoadTask).call()
                } catch (e: Exception) {
                    obj = null
                }
                (obj3 as Handler).post(ResultRunnable(18, obj2 as ResultCallback, obj))
            }
            // Ids 6 and 7 subscribe to obj1 as a ValueSource, and id 8 and every unmatched id
            // subscribe to obj1 as a SignalSource, each passing a new object built around this
            // runnable.
            6 -> {
                (obj1 as ValueSource).subscribe(LoadedAdEvent(this))
            }
            7 -> {
                (obj1 as ValueSource).subscribe(d_2(this))
            }
            8 -> {
                (obj1 as SignalSource).subscribe(f_2(this, 18))
            }
            else -> {
                (obj1 as SignalSource).subscribe(C_2(this, 20))
            }
        }
    }
}
