/*
 * Routes a CameraX image-save result to one of two screens, chosen by kind. For kind 13, primary
 * must be a TraceFragment and secondary the output File; a successful save hides the loading bar
 * and navigates on with the saved path. For any other kind, primary must be a CameraFragment, and
 * its take-photo layout is slid down with an ActionRunnable carrying the output, file and
 * fragment. Both fragments' bindings must be non-null when a callback fires.
 */
package app.cache

import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import androidx.camera.core.ImageCapture.OnImageSavedCallback as ImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileResults as ResultHolder
import androidx.camera.core.ImageCaptureException as ImageCaptureError
import androidx.constraintlayout.widget.ConstraintLayout
import app.helpers.AppUtils
import app.pool.ViewUtils as ViewVisibility
import camera.ActionRunnable
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideDirection
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SlideType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment
import databinding.CameraBinding as FragmentCameraBinding
import databinding.TraceFragmentBinding as FragmentTraceBinding
import java.io.File

/**
 * Told where a captured photo was saved: kind 13 for the trace screen, any other kind for the
 * camera screen.
 */
class SwitchedWrapper : ImageSavedCallback {

    /**
     * Selects the branch in both callbacks; only 13 is singled out, so every other value takes the
     * camera path.
     */
    @JvmField
    val kind: Int

    /**
     * Cast to TraceFragment when kind is 13 and to CameraFragment otherwise, so an object of the
     * other type throws ClassCastException when the callback runs.
     */
    @JvmField
    var primary: Any? = null

    /**
     * The File the capture was written to, used as the fallback path source and handed to
     * ActionRunnable.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves primary and secondary null, so both must be assigned before a save completes, since
     * the callbacks cast them.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(primary: Any?, secondary: Any?, unused: Boolean, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun onImageSaved(output: ResultHolder) {
        when (kind) {
            13 -> {
                // Prefers the URI reported by CameraX and falls back to a file URI built from
                // secondary only when that is null.
                val savedUri = output.savedUri as Uri?
                val path = (savedUri ?: Uri.fromFile(secondary as File)).path
                // A null path skips navigation and leaves the loading bar showing.
                if (path != null) {
                    val fragment = primary as TraceFragment
                    val binding = fragment.binding!!
                    val progressLoading: ProgressBar = (binding as FragmentTraceBinding).progressLoading
                    ViewVisibility.hide(progressLoading)
                    val bundle = Bundle()
                    bundle.putString("path", path)
                    bundle.putBoolean("isVideo", false)
                    bundle.putBoolean("isFromLesson", false)
                    AppUtils.navigateTo(fragment, 2131363338, bundle)
                }
            }
            else -> {
                val fragment = primary as CameraFragment
                val binding = fragment.binding!!
                val layoutTakePhoto: ConstraintLayout = (binding as FragmentCameraBinding).layoutTakePhoto
                // Follow-up handling of the saved photo is left to the ActionRunnable passed with
                // the hide slide.
                AppUtils.slideView(
                    layoutTakePhoto, SlideDirection.DOWN, SlideType.HIDE,
                    ActionRunnable(output, secondary as File?, fragment, 23)
                )
            }
        }
    }

    override fun onError(exc: ImageCaptureError) {
        when (kind) {
            13 -> {
                // Unlike the success path, the trace loading bar is hidden here unconditionally;
                // the camera branch only logs.
                val binding = (primary as TraceFragment).binding!!
                val progressLoading: ProgressBar = (binding as FragmentTraceBinding).progressLoading
                ViewVisibility.hide(progressLoading)
                exc.printStackTrace()
            }
            else -> exc.printStackTrace()
        }
    }
}
