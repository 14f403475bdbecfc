/*
 * Forwards a library event to the receiver f according to kind, casting f and event to the types
 * that kind expects. Kind 3 computes one value per entry of a map and posts it. Kinds 4 and 5 hand
 * an h5_2 event to AppLovin methods, and kind 6 stores a Uri. Kinds 7 and 8 deal with surfaces
 * being released, and any other kind passes the event on to an R1.j_2.
 */
package app.sketch.ui

import android.net.Uri
import android.view.Surface
import app.helpers.AppUtils
import com.applovin.impl.h5_2

/*
 * Left out of the build: the branches of SketchEventHandler that are library internals (CameraX's
 * exposure, encoder and surface listeners, AppLovin's ad callbacks) under shortened names. No
 * part of the app creates the handler with these kinds.
 */
private fun libraryBranches(f: Any?, event: Any, kind: Int) {
        // A kind whose casts do not match f and event throws ClassCastException.
        when (kind) {
            3 -> {
                val eventCast = event as E.j_2
                @Suppress("UNCHECKED_CAST")
                val map = f as Map<W.b_2, U.n_2>
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val exposureRange = entry.key
                    val exposureTarget = entry.value
                    // For each map entry, the value is event.b minus the key's f, with the sign
                    // flipped when the key's g is true. For example, b = 5 and f = 2 give 3, or -3
                    // when g is true. The result then goes through M.t_2.i before it is posted.
                    var v = eventCast.b - exposureRange.f
                    if (exposureRange.g) {
                        v = -v
                    }
                    val clamped = M.t_2.i(v)
                    W8.d_2.b0(U.k_2(exposureTarget, clamped, -1))
                }
            }
            4 -> {
                com.applovin.impl.sdk.ad.a_2.e1(f as com.applovin.impl.sdk.ad.a_2, event as h5_2)
            }
            5 -> {
                com.applovin.impl.sdk.ad.b_2.v(f as String, event as h5_2)
            }
            // The Uri is written into the receiver's field I.
            6 -> {
                val uri = event as Uri
                (f as e0.y_2).I = uri
            }
            7 -> {
                val surfaceEvent = event as E.i_2
                val ch = f as N8.g_2
                AppUtils.logDebug("VideoEncoderSession", "Surface can be closed: ${surfaceEvent.b.hashCode()}")
                val surface: Surface = surfaceEvent.b
                // Only the surface held in ch.g, matched by identity, is cleared and goes through
                // ch.n and ch.b(); any other surface is released right away.
                if (surface === ch.g as Surface?) {
                    ch.g = null
                    (ch.n as R1.j_2).b(ch.f as k0.u_2)
                    ch.b()
                } else {
                    surface.release()
                }
                return
            }
            // A null receiver only logs the message and calls nothing.
            8 -> {
                AppUtils.logDebug("SurfaceViewImpl", "Safe to release surface.")
                (f as Fc.c_2?)?.c()
                return
            }
            else -> {
                (f as R1.j_2).b(event as E.i_2)
            }
        }
}
