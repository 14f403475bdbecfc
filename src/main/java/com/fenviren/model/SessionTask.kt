/*
 * Runs one of three deferred actions on a Long value, chosen by kind. Kind 0 passes the value as a
 * start time to Event.SessionHelper, and any kind other than 0 or 1 hands it to tk.a. Kind 1 makes
 * a guarded request keyed by an advertiser id and stores the returned boolean, with the value as
 * its timestamp, in C_2's settings.
 */
package com.fenviren.model

import android.os.Bundle
import com.facebook.C_2
import com.facebook.internal.g_2
import com.facebook.internal.w_2
import com.facebook.n_2
import com.inmobi.media.tk
import crashguard.CrashGuard
import graph.GraphRequests

class SessionTask(@JvmField val obj: Long, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val startTime = obj
                Event.SessionHelper.sendDelayedSessionStart(startTime)
            }
            1 -> {
                val ts = obj
                // The whole step is skipped while CrashGuard.isCrashing reports true for C_2, and
                // any Throwable is passed to handleThrowable rather than escaping run.
                if (!CrashGuard.isCrashing(C_2::class.java)) {
                    try {
                        if (C_2.g.a()) {
                            val buFetchTask = w_2.f(n_2.b(), false)
                            // A null fetch result or a false g ends the step without a request.
                            if ((buFetchTask != null) && buFetchTask.g) {
                                val attributionIdentifiers = g_2.b(n_2.a())
                                val userId = if((attributionIdentifiers != null) && (attributionIdentifiers.a() != null))attributionIdentifiers.a() else null

                                // The request is sent only when attribution identifiers exist and
                                // their a() value is non-null.
                                if (null != userId) {
                                    val b = Bundle()
                                    b.putString("advertiser_id", userId)
                                    b.putString("fields", "auto_event_setup_enabled")
                                    val request = GraphRequests.newPathRequest(null, "app", null)
                                    request.d = b
                                    val res = request.c().b

                                    if (null != res) {
                                        val settings = C_2.h
                                        // optBoolean yields false when the response lacks the
                                        // field, so settings.c is false unless the reply says
                                        // otherwise.
                                        settings.c = res.optBoolean("auto_event_setup_enabled", false)
                                        settings.d = ts
                                        C_2.a.j(settings)
                                    }
                                }
                            }
                        }
                        // This runs whenever the try body completes, whether or not a request was
                        // sent, but not when it throws.
                        C_2.d.set(false)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(C_2::class.java, e)
                    }
                }
            }
            else -> {
                val emptyHtml = obj
                tk.a(emptyHtml)
            }
        }
    }
}
