// The kinds of DeferredTask that nothing in the app builds (0, 1, 3 and 6 and up: work scheduling,
// event transport, app-event prediction, SDK internals, texture release). Moved here unchanged;
// this file stays out of the build.
package app.pool
import adconfig.AdsToggle
import app.ads4.AdLoadCallback
import app.ui2.AdTaskRunnable
import adflow.AdsGate
import app.ui2.AppPrefs
import ads.util.AdUtils
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.Surface
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.WorkDatabase
import callback.CompletionCallback
import callbacks.ResultCallback
import app.callbacks2.TextureViewHolder
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.d2_2
import com.applovin.impl.e2_2
import com.applovin.impl.f1_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n2_2
import com.applovin.impl.r1
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.t2_2
import com.applovin.sdk.AppLovinAd
import com.appsflyer.internal.AFc1bSDK
import com.appsflyer.internal.AFj1rSDK
import com.veltelix.ads.NativeAdView
import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.veltelix.ads.ads.databucket.TrackingPropertyUpdater
import com.veltelix.ads.ads.databucket.TrackingUserProperty
import com.fenviren.model.Event
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.Ha_2
import com.ironsource.L2_2
import com.ironsource.i3_2
import com.ironsource.re_2
import com.ironsource.te_2
import com.ironsource.ze_2
import ads.config.AdConfigManager
import app.crashreport.CrashReporter
import app.dispatch3.SwitchRunnable
import encoders.EventEncoder
import events.EventDispatcher
import fragments.BaseAdFragment
import futures.CompleterHandle
import futures.ListenerHolder
import app.helpers.AppUtils
import jobs.CallbackTask
import lazyinit.LazyValue
import app.bundle.ConsentErrorHandler
import app.ads4.AdManager
import manager.ConsentFormResult
import app.ads4.ConsentUpdateListener
import app.ads4.ConsentUtils
import app.ads4.NativeAdPresenter
import ml.EventType
import ml.ModelRunner
import app.cache.SwitchedWrapper
import model.WorkId
import org.json.JSONObject
import prediction.PredictionHandler
import prediction.PredictionLogger
import prediction.PredictionUtil
import relay.EventDispatcherAlt
import scheduling.EventSchedulerImpl
import store.EventStore
import transport.EventContext
import transport.EventPayload
import app.work.WorkListener
import app.work.WorkScheduler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
/**
 * Runs one deferred call picked by kind, handing the four captured values first to fourth to that
 * call after casting each to the type the call needs. Casts to a nullable type let null through.
 * Casts to a non-null type throw on null as well as on a wrong type, and most casts sit outside
 * any try, so such a failure leaves run itself.
 */
class DeferredTaskLeftOut {
    fun run() {
        // Kinds 2, 4 and 5 have no branch of their own, so they reach the else branch, as does any
        // kind below 0 or above 28.
        when (kind) {
            // Only first must be non-null here; the other three go to register as they are, null
            // included.
            0 -> (first as Scheduler).register(
                second as SwitchedWrapper?,
                third as Executor?,
                fourth as LifecycleOwnerHelper?
            )

            1 -> {
                // The cast to List<WorkListener> is unchecked, so an element of another type
                // throws only when the loop reaches it.
                val listeners = first as List<WorkListener>
                for (listener in listeners) {
                    // second is cast once per listener, so with an empty list it is never cast and
                    // control goes straight to reschedule.
                    listener.onResult((second as WorkId).workSpecId)
                }
                // Rescheduling starts only after every listener has been given the work spec id,
                // and it receives that same list.
                WorkScheduler.reschedule(
                    third as androidx.work.b_2?,
                    fourth as WorkDatabase?,
                    listeners
                )
            }

            // first is cast to a nullable Runnable, while second, third and fourth must be
            // non-null.
            3 -> {
                // The optional runnable always runs before runForActivity.
                val runnable = first as Runnable?
                runnable?.run()
                (second as AdManager).runForActivity(third as FragmentActivity, fourth as AdLoadCallback)
            }

            // All four casts come before the try, so a wrong type here escapes run instead of
            // reaching the callback.
            6 -> {
                val eventContext = second as EventContext
                val callback = third as ResultCallback
                val payload = fourth as EventPayload
                val scheduler = first as EventSchedulerImpl
                val logger = EventSchedulerImpl.LOGGER
                try {
                    // The backend is looked up by the context's backend name, and nothing is
                    // encoded or stored until this lookup returns a backend.
                    val backend = scheduler.backendRegistry.get(eventContext.backendName)
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException rather than thrown.
                    if (backend == null) {
                        val message = "Transport backend '" + eventContext.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onComplete(IllegalArgumentException(message))
                    } else {
                        // The cast to EventEncoder is inside the try, so a backend of another type
                        // ends as a ClassCastException passed to the callback.
                        val encoded = (backend as EventEncoder).encode(payload)
                        (scheduler.guard as EventStore).runCriticalSection(
                            CallbackTask(scheduler, eventContext, encoded, 10)
                        )
                        // Success is signalled only after runCriticalSection returns. If
                        // onComplete throws an Exception here or on the unregistered path, the
                        // catch below calls it once more with that exception.
                        callback.onComplete(null)
                    }
                } catch (exception: Exception) {
                    // Any exception from the lookup, the encoding or the store is passed to the
                    // callback.
                    logger.warning("Error scheduling event " + exception.message)
                    callback.onComplete(exception)
                }
            }

            // Kinds 7 and 8 read the same slots: first is the dispatcher, second a nullable
            // record, third a nullable map of values and fourth the completer that receives the
            // outcome.
            7 -> {
                val record = second as EventRecord?
                val values = third as Map<*, *>?
                val completer = fourth as CompleterHandle
                // These casts sit outside the try, so a ClassCastException from them leaves run
                // even though it is a RuntimeException.
                val dispatcher = first as EventDispatcher
                try {
                    // Success completes with null. Only a RuntimeException goes to the completer;
                    // any other throwable propagates out of run.
                    dispatcher.delegate.dispatch(record, values)
                    // set(null) is inside the try too, so a RuntimeException thrown by set itself
                    // is handed on to setException.
                    completer.set(null)
                } catch (exception: RuntimeException) {
                    completer.setException(exception)
                }
            }

            8 -> {
                val record = second as EventRecord?
                val values = third as Map<*, *>?
                val completer = fourth as CompleterHandle
                val dispatcher = first as EventDispatcherAlt
                try {
                    // This works the same way as kind 7, but through EventDispatcherAlt.
                    dispatcher.delegate.dispatch(record, values)
                    completer.set(null)
                } catch (exception: RuntimeException) {
                    completer.setException(exception)
                }
            }

            // All four casts run before the crash check, so a wrong type throws even when
            // prediction is already switched off.
            9 -> {
                val viewData = first as JSONObject
                val buttonText = second as String
                val handler = third as PredictionHandler
                val pathId = fourth as String
                // Prediction stops once CrashReporter marks PredictionHandler as crashing.
                if (!CrashReporter.isCrashing(PredictionHandler::class.java)) {
                    try {
                        try {
                            // The lowercased app name feeds both the view features and the text
                            // input.
                            val appName = com.facebook.internal.H_2.l(com.facebook.n_2.a())!!
                                .lowercase(Locale.getDefault())
                            // extractFeatures may return null. The text input is still built, but
                            // the model is then not run, and a failure in buildInput is swallowed
                            // like any other Exception.
                            val features = PredictionUtil.extractFeatures(appName, viewData)
                            val textFeature = PredictionUtil.buildInput(buttonText, handler.locale, appName)
                            if (features != null) {
                                // Each model input is a single-element array, so only
                                // predictions[0] is read.
                                val predictions = ModelRunner.runModel(
                                    EventType.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(features),
                                    arrayOf(textFeature)
                                )
                                // A null result from runModel skips both logging and recording.
                                if (predictions != null) {
                                    val predictedEvent = predictions[0]
                                    // pathId is used only for this log entry and plays no part in
                                    // the model input.
                                    PredictionLogger.log(pathId, predictedEvent)
                                    // A prediction of "other" is logged but not recorded.
                                    if (predictedEvent != "other") {
                                        // Recording gets the predicted event together with the
                                        // original button text and the same feature array that
                                        // went into the model.
                                        PredictionUtil.recordPrediction(predictedEvent, buttonText, features)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                            // Prediction failures are ignored.
                        }
                    } catch (t: Throwable) {
                        // This catch reaches only throwables that are not Exceptions, since those
                        // are swallowed inside.
                        CrashReporter.handleThrowable(PredictionHandler::class.java, t)
                    }
                }
            }

            // Kinds 10 to 28 pass the captured values to a static method. The arguments follow
            // that method's parameter order rather than first to fourth, as kinds 16, 17, 21 and
            // 25 show.
            10 -> e2_2.b(first as e2_2?, second as String?, third as d2_2?, fourth as JSONObject?)

            11 -> f1_2.c(
                first as f1_2?,
                second as com.applovin.impl.adview.a_2?,
                third as Activity?,
                fourth as Uri?
            )

            12 -> f1_2.d(first as f1_2?, second as AppLovinNativeAdImpl?, third as Activity?, fourth as Uri?)

            13 -> com.applovin.impl.j_2.a(
                first as com.applovin.impl.j_2?,
                second as com.applovin.impl.j_2.b_2?,
                third as String?,
                fourth as String?
            )

            14 -> MaxFullscreenAdImpl.p(
                first as MaxFullscreenAdImpl?,
                second as Activity?,
                third as Context?,
                fourth as com.applovin.impl.i_2?
            )

            15 -> MaxFullscreenAdImpl.d(first as MaxFullscreenAdImpl?, second as String?, third as String?, fourth as Activity?)

            // Here first, third and fourth come before second, which is passed last.
            16 -> n2_2.c(
                first as n2_2?,
                third as Activity?,
                fourth as AppLovinFullscreenAdViewObserver?,
                second as ViewGroup?
            )

            // The order here is third, fourth, first, second.
            17 -> com.applovin.impl.privacy.cmp.a_2.d(
                third as com.applovin.impl.k0_2?,
                fourth as com.applovin.impl.privacy.cmp.a_2.a_3?,
                first as com.applovin.impl.privacy.cmp.a_2?,
                second as FormError?
            )

            // The slots map in order, and fourth may carry a Throwable or null.
            18 -> r1.e(first as r1?, second as String?, third as String?, fourth as Throwable?)

            19 -> EventServiceImpl.b(
                first as EventServiceImpl?,
                second as String?,
                third as Map<String?, String?>?,
                fourth as Map<String?, Any?>?
            )

            20 -> com.applovin.impl.sdk.c_2.b(
                first as com.applovin.impl.sdk.c_2?,
                second as File?,
                third as com.applovin.impl.sdk.c_2.c_3?,
                fourth as com.applovin.impl.sdk.c_2.a_2?
            )

            // first is cast to String here and passed first, with the other three following in
            // slot order.
            21 -> ImageViewUtils.d(
                first as String?,
                second as com.applovin.impl.sdk.k_2?,
                third as ImageView?,
                fourth as Uri?
            )

            // The listener in first goes first, then the ad, the ad view and the display error
            // code, in slot order.
            22 -> t2_2.C(
                first as AppLovinAdViewEventListener?,
                second as AppLovinAd?,
                third as AppLovinAdView?,
                fourth as AppLovinAdViewDisplayErrorCode?
            )

            23 -> AFj1rSDK.b(first as AFj1rSDK?, second as Context?, third as Runnable?, fourth as AFc1bSDK?)

            // fourth is cast to a nullable Long, so it is passed boxed and may be null.
            24 -> Ha_2.b(first as Ha_2?, second as L2_2?, third as i3_2?, fourth as Long?)

            // The method called is on ze_2, yet first is cast to re_2; second and fourth are both
            // cast to Context and keep their own positions.
            25 -> ze_2.b(first as re_2?, second as Context?, third as te_2?, fourth as Context?)

            26 -> com.vungle.ads.internal.p0_2.a(
                first as com.vungle.ads.internal.p0_2?,
                second as Context?,
                third as String?,
                fourth as LazyValue?
            )

            // first is the File and second is cast to d_2, the class whose method is called.
            27 -> com.vungle.ads.internal.load.d_2.a(
                first as File?,
                second as com.vungle.ads.internal.load.d_2?,
                third as com.vungle.ads.internal.downloader.p_2?,
                fourth as com.vungle.ads.internal.load.h_2?
            )

            // Here the d_2 value comes third, after the values from the downloader and load
            // packages.
            28 -> com.vungle.ads.internal.load.d_2.c(
                first as com.vungle.ads.internal.downloader.p_2?,
                second as com.vungle.ads.internal.load.h_2?,
                third as com.vungle.ads.internal.load.d_2?,
                fourth as com.vungle.ads.internal.downloader.d_2?
            )

            else -> {
                // first must be a TextureViewHolder; any other value, null included, throws before
                // anything is logged or released.
                val holder = first as TextureViewHolder
                AppUtils.logDebug(
                    "TextureViewImpl",
                    "Safe to release surface."
                )
                // The field is read once into a local, so the null check and the notify act on the
                // same task.
                val surfaceTask = holder.surfaceTask
                if (surfaceTask != null) {
                    // The pending surface task is notified and cleared before the surface is
                    // released.
                    surfaceTask.notifyListener()
                    holder.surfaceTask = null
                }
                (second as Surface).release()
                // Identity checks clear only the instances captured when this task was made. A
                // listener or holder set after that is kept.
                if (holder.listenerHolder === third as ListenerHolder?) {
                    // Clearing happens only after release, so the holder still refers to these
                    // instances while the surface is released.
                    holder.listenerHolder = null
                }
                // Because the cast is to a nullable type, a null fourth matches only a field that
                // is already null, and nothing changes then.
                if (holder.surfaceHolder === fourth as SurfaceHolder?) {
                    holder.surfaceHolder = null
                }
            }
        }
    }
}
