/*
 * Installs as a thread's uncaught-exception handler and chooses its behaviour by kind. Kind 0
 * delegates to DataBucketAutoTracker. Kind 1 checks the crash against the package prefix
 * "com.moloco.sdk", records a detection event on a match, and then either chains to the next
 * handler or ends the process. Any other kind looks for a "com.chartboost.sdk" frame, tracks a
 * dismiss payload once, and then passes the crash to the handler held in obj.
 */
package com.fenviren.model

import com.moloco.sdk.acm.h_2
import com.moloco.sdk.internal.MolocoLogger
import kotlin.system.exitProcess
import kotlin.text.StringsKt
import kotlin.text.y_2
import org.json.JSONObject
import app.ads6.TrackingEvent
import tracking.TrackingPayload

class UncaughtHandler(@JvmField val obj: Any?, @JvmField val kind: Int) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        when (kind) {
            0 -> DataBucketAutoTracker.handleUncaughtException(obj as DataBucketAutoTracker, t, e)

            1 -> {
                val crashHandler = obj as com.moloco.sdk.internal.error.crash.b_2
                val service = crashHandler.a
                val iterator = (service.filters as List<*>).iterator()
                // Only the first matching filter records an event; if no filter matches, or the
                // list is empty, the loop ends at the "App Crashed" log instead.
                while (true) {
                    if (!iterator.hasNext()) {
                        MolocoLogger.error("CrashHandlerService", "App Crashed")
                        break
                    }
                    iterator.next() as com.moloco.sdk.internal.error.crash.filters.a_2

                    // A filter matches when the crash or its direct cause has an SDK frame
                    var sdkFrameFound = false
                    for (element in e.stackTrace) {
                        if (StringsKt.E(element.className, "com.moloco.sdk", false)) {
                            sdkFrameFound = true
                            break
                        }
                    }
                    // Only one level of cause is examined: a matching frame nested deeper in the
                    // cause chain is not found.
                    if (!sdkFrameFound) {
                        val cause = e.cause
                        if (cause != null) {
                            for (element in cause.stackTrace) {
                                if (StringsKt.E(element.className, "com.moloco.sdk", false)) {
                                    sdkFrameFound = true
                                    break
                                }
                            }
                        }
                    }
                    if (!sdkFrameFound) {
                        continue
                    }
                    MolocoLogger.error("MolocoSDKExceptionFilter", "SDK detected in stacktrace")

                    (service.recorder as com.moloco.sdk.acm.recorder.c_2).a(h_2("crash_detected"))
                    MolocoLogger.error("ErrorReportingApi", "SDK Crashed", e)
                    break
                }
                val nextHandler = crashHandler.b
                if (nextHandler == null) {
                    // exitProcess never returns, so the chained call below is reached only when a
                    // next handler exists.
                    exitProcess(2)
                }
                nextHandler.uncaughtException(t, e)
            }

           else -> {
               // Check if the exception stack trace contains Chartboost SDK classes
               for (element in e.stackTrace) {
                   if (element != null) {
                       val className = element.className
                       // Null frames and null class names are skipped before the match.
                       if (className != null && y_2.t(className, "com.chartboost.sdk", false)) {
                           try {
                               val tracker = com.bumptech.glide.c_2.i
                               if (tracker != null) {
                                   val payload = JSONObject()
                                       .put("reason", "dismiss_event due to the unhandled exceptions")
                                       .put("error", e.toString())
                                       .toString()
                                   // The payload carries a fixed reason plus e.toString(), and
                                   // nothing is tracked when the tracker is null.
                                   tracker.track(TrackingPayload(TrackingEvent.DISMISS_MISSING, payload, null, null, 28))
                               }
                               // The scan stops at the first matching frame, so at most one
                               // payload is tracked per crash.
                               break
                           } catch (ex: Exception) {
                               // An Exception while building or tracking the payload also ends the
                               // scan, without stopping the delegation below, while an Error is
                               // not caught here.
                               break
                           }
                       }
                   }
               }

               // Call the original uncaught exception handler if available
               (obj as Thread.UncaughtExceptionHandler?)?.uncaughtException(t, e)
           }
        }
    }
}
