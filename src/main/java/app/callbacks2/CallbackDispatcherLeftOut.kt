/*
 * CallbackDispatcher implements many one-method callback interfaces, and each method casts
 * `target` to the single type its caller needs. A cast fails when the instance was built for
 * another callback. kind chooses the branch only in attachCompleter and onSuccess, and each
 * attachCompleter branch returns a fixed tag string. The secondary constructor stores the capture
 * config as target with kind 10, which sends attachCompleter to the still-capture branch.
 */
package app.callbacks2

// Members moved unchanged out of CallbackDispatcher.kt; this file stays out of the build. They are
// camera, codec, input-connection and ad-SDK internals that only the library callers reach; the
// app constructs CallbackDispatcher with kind 1 (onSuccess) and kind 2 (onActivityResult) alone.

import app.helpers.a_2
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.chartboost.sdk.view.FullscreenAdActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import K.V_2
import K.m0_2
import K.n0_2
import Y9.O_2
import app.callbacks2.u_2
import n2.I0_2
import n2.Z_2
import n2.w_2
import app.ads6.K_2
import app.ads6.Mb_2
import app.ads6.h5_2
import app.ads6.r9_2
import x.E_2
import x.F0_2
import x.G_2
import x.I_2
import x.J_2
import x.L_2
import x.j0_2
import x.t_2

class CallbackDispatcher(val target: Any?, val kind: Int) : R1.k_2<Any?>, OnSuccessListener<Any?>, h.a_2<Any?>,
    qa.t_2<Any?>, o3.d_2, O.a_2<Any?, Any?>, m0_2, K_2, w_2 {

    constructor(pipeline: J_2, captureConfig: V_2) : this(captureConfig, 10)

    override fun a() {
        FullscreenAdActivity.f
        val x = this.target as h5_2?
        x?.e()
    }

    /**
     * The insets are logged and, when the activity has an ad owner, a container calculator built
     * from the activity is set on it. The insets are returned unchanged.
     */
    override fun h(view: View, insets: I0_2): I0_2 {
        FullscreenAdActivity.f
        val x = this.target as FullscreenAdActivity
        r9_2.b("WindowInsets updated: $insets", null)
        val adOwner = x.b
        adOwner?.setRenderingContainerCalculator(Mb_2(x))
        return insets
    }
    override fun onSuccess(result: Any?) {
        // Every kind takes the else branch and forwards the result with the target.
        when (this.kind) {
            else -> {
                val x = this.target as df.b_2
                B1_2.a(x, result)
                return
            }
        }
    }

    override fun apply(o: Any?): Pb.d_2<Any?> {
        val onCameraActivated = o as Boolean?
        val x = this.target as J_2
        val ListenableFuture: Pb.d_2<*>
        // `true ==` treats null like false, so only an explicit true registers the listener.
        if (true == onCameraActivated) {
            val timeoutNanos = x.g
            val checker = i3.b_2(24)
            // The timeout is read in nanoseconds and converted to milliseconds, so 3_000_000_000
            // becomes 3000.
            val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
            val resultListener = L_2(checker)
            val cameraControl = x.d
            cameraControl.o(resultListener)
            val removeListener = t_2(1, cameraControl, resultListener)
            val resultFuture = resultListener.b
            // The listener is removed from camera control on camera control's executor once its
            // future completes.
            resultFuture.b.addListener(removeListener, cameraControl.c)
            ListenableFuture = com.bumptech.glide.d_2.p(Gc.e_2(resultFuture, x.c, timeoutMillis, 1))
        } else {
            ListenableFuture = O.l.c
        }
        @Suppress("UNCHECKED_CAST")
        return ListenableFuture as Pb.d_2<Any?>
    }

    fun commitContent(inputContent: f_2, flags: Int, opts: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var committed = false
        var extraOpts = opts
        // bit 1: grant read URI permission
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContent.b as s2.f_2).j()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return committed
            }
            val inputContentInfo = (inputContent.b as s2.f_2).g() as Parcelable
            // The caller's bundle is copied before the extra is added, so their opts are not
            // changed.
            extraOpts = if (extraOpts == null) Bundle() else Bundle(extraOpts)
            extraOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val x0 = inputContent.b as s2.f_2
        val clip = ClipData(x0.description, ClipData.Item(x0.i()))
        val builder: n2.d_2
        // API 31 and above takes one builder, while older APIs fill the compat builder's fields
        // directly; both get source 2.
        if (sdkInt >= 31) {
            builder = eb.d_2(clip, 2)
        } else {
            val compatBuilder = n2.e_2()
            builder = compatBuilder
            compatBuilder.b = clip
            compatBuilder.c = 2
        }
        builder.b(x0.k())
        builder.setExtras(extraOpts)
        val contentInfo = builder.build()
        // committed is true only when this call returns null.
        if (Z_2.j(this.target as AppCompatEditText, contentInfo) == null) {
            committed = true
        }
        return committed
    }

    override fun a(timeUs: Long): Long {
        val x = this.target as ea.p_2
        // The time is scaled by x.f per second: 500000 µs with x.f = 30 gives 15. That value is
        // passed with the bounds 0 and x.k - 1.
        return V2.r_2.j(timeUs * x.f / 1000000L, 0L, x.k - 1L)
    }

    override fun b(e: Any?): Int {
        val e0 = e as qa.k_2
        val x = this.target as O_2
        val mimeType = x.l
        val codecMimeType = e0.b
        // The MIME check runs first, so e0.c is called only when the codec type matches the
        // format's own type or the alternate type.
        return if ((codecMimeType == mimeType || codecMimeType == qa.u_2.b(x)) && e0.c(x, false)) 1 else 0
    }

    override fun f(iRef: n0_2) {
        val x = this.target as F0_2
        try {
            val image = iRef.e()
            // A null image is skipped, and an IllegalStateException from acquiring it is logged
            // and not rethrown.
            if (image != null) {
                x.c.g(image)
            }
        } catch (e: IllegalStateException) {
            a_2.t("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
        }
    }

    override fun attachCompleter(completer: R1.j_2<Any?>): Any? {
        when (this.kind) {
            0 -> {
                val x = this.target as u_2
                x.k.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
            8 -> {
                val x = this.target as E_2
                x.a_5.h.e(completer)
                x.b.b = true
                return "AePreCapture"
            }
            9 -> {
                val x = this.target as G_2
                // This branch completes at once with null, after calling c on the target.
                x.b.i.c()
                completer.b(null)
                return "invokePostCaptureFuture"
            }
            10 -> {
                val x = this.target as V_2
                val imageSaver = I_2(completer, 0)
                x.b(imageSaver)
                return "submitStillCapture"
            }
            12 -> {
                val x = this.target as L_2
                // The completer is only stored here and is completed later through the target.
                x.a = completer
                return "waitFor3AResult"
            }
            13 -> {
                val x = this.target as Ab.q_2
                (x.g as Executor).execute(t_2(2, x, completer))
                return "FetchData for CameraAvailability"
            }
            else -> {
                val x = this.target as j0_2
                val task = t_2(3, x, completer)
                x.b.execute(task)
                return "triggerAePrecapture"
            }
        }
    }
}
