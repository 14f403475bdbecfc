/*
 * Runs one deferred action chosen by the integer kind, casting the untyped target to the type that
 * kind expects and passing flag into it. Each call to run takes exactly one branch, and a target
 * of the wrong type throws ClassCastException. Several branches compare a stored field with flag
 * and act only when the two differ, so posting the same flag twice does nothing the second time.
 * Branch 3 rebinds camera use cases for a fragment and falls back to the previous selector when
 * binding fails.
 */
package app.camera.task

import D.d_2

import E.I_2
import E.M_2
import E.a0_2
import E.b0_2
import E.l
import E.t_2

import Gf.w_2

import K.G_2

import N.h_2

import O.j_2

import Sa.C_2

import V2.r_2

import Y9.F_2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.Display

import androidx.camera.view.PreviewView

import b3.q_2

import com.applovin.impl.l4_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.inmobi.media.Tg_2

import d0.b_2
import d0.g_2

import e0.H_2
import e0.y_2

import app.ui2.CameraIdFilter
import sketchcamera.SketchCameraController

import viewbinding.CameraViewBinding

import x.A_2
import x.k_2
import x.m
import x.z_2

/**
 * kind picks the branch in run, target is cast to whatever that branch needs, and flag is the
 * value the branch applies.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
) : Runnable {

    /**
     * This constructor fixes kind to 5, so run passes flag and target on to the static e of that
     * type.
     */
    constructor(flag: Boolean, target: com.vungle.ads.internal.ui.A_2) : this(5, target, flag)

    override fun run() {
        when (kind) {
            0 -> {
                val control = target as d_2
                // Only a change of a is handled, so a repeated flag leaves everything untouched.
                if (control.a != flag) {
                    control.a = flag
                    if (flag) {
                        // b is cleared after the listener is registered, so the step guarded by b
                        // runs once per switch to true.
                        if (control.b) {
                            val cameraControl = control.c as m
                            j_2.f(com.bumptech.glide.d_2.p(k_2(cameraControl, 1))).addListener(
                                Bb.d_2(control, 4),
                                control.d as h_2
                            )
                            control.b = false
                        }
                    } else {
                        // When flag turns false, a pending completer in g is failed with this
                        // exception and then set to null, so it is never failed twice.
                        val exception = l("The camera control has became inactive.")
                        val completer = control.g as R1.j_2<*>?
                        if (completer != null) {
                            completer.d(exception)
                            control.g = null
                        }
                    }
                }
            }

            2 -> {
                val dispatcher = target as Ta.w_2
                C_2.a
                val owner: F_2 = dispatcher.b.a
                // e0 is written and message 23 is sent through m only when the value really
                // changes.
                if (owner.e0 != flag) {
                    owner.e0 = flag
                    owner.m.f(23, Y9.w_2(flag, 1))
                }
            }

            3 -> {
                val fragment = target as CameraFragment
                val cameraProvider = (fragment.cameraProviderFuture.value as Pb.d_2<*>).get() as g_2
                val preview: b0_2 = I_2(1).d()
                val binding = fragment.binding as CameraViewBinding?
                if (binding != null) {
                    val surfaceProvider: a0_2? = binding.previewView.surfaceProvider
                    // If either the binding or its surface provider is null, the branch ends
                    // before the selector is changed.
                    if (surfaceProvider != null) {
                        preview.F(surfaceProvider)
                        val oldSelector = fragment.cameraSelector
                        // flag true selects t_2.c and false selects t_2.b, and oldSelector is kept
                        // for the fallback below.
                        val newSelector: t_2 = if (flag) t_2.c else t_2.b
                        fragment.cameraSelector = newSelector

                        // A new capture use case is built on every run and stored on the fragment
                        // before binding.
                        val captureBuilder = I_2(0)
                        captureBuilder.e()
                        fragment.captureUseCase = captureBuilder.c()

                        // A failed bind is printed, and the previous selector is bound again.
                        try {
                            cameraProvider.d()
                            fragment.camera =
                                cameraProvider.b(fragment, fragment.cameraSelector, preview, fragment.captureUseCase) as b_2
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                            fragment.cameraSelector = oldSelector
                            // The fallback binds the same preview and capture use cases again with
                            // oldSelector, and a second failure is only printed, leaving
                            // fragment.camera as it was.
                            try {
                                cameraProvider.d()
                                fragment.camera =
                                    cameraProvider.b(fragment, oldSelector, preview, fragment.captureUseCase) as b_2
                            } catch (e4: Exception) {
                                e4.printStackTrace()
                            }
                        }
                    }
                }
            }

            4 -> l4_2.k(target as l4_2, flag)
            5 -> com.vungle.ads.internal.ui.A_2.e(flag, target as com.vungle.ads.internal.ui.A_2)

            6 -> {
                val dispatcher = target as d3.l
                r_2.a
                val owner: q_2 = dispatcher.b.a
                if (owner.c0 != flag) {
                    owner.c0 = flag
                    owner.m.g(23, Y9.w_2(flag, 3))
                }
            }

            7 -> Tg_2.a(target as Context, flag)
            else -> {
                val camera = target as z_2
                camera.G_3 = flag
                // A true flag while L is 4 or 5 also calls J(false), and in any other state the
                // flag is only recorded.
                if (flag && (camera.L == 4 || camera.L == 5)) {
                    camera.J(false)
                }
            }
        }
    }

}
