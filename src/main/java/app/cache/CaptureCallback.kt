package app.cache

import ads.ResultListener
import android.net.Uri
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import java.io.File

/**
 * One callback for two jobs, chosen by captureMode. Kind 15 hears how an app-open ad load ended
 * (captureTarget is the unit key). Kinds 1 (sketch lesson), 7 (sketch) and 8 (sketch, variant B) hear where
 * the photo taken into outputFile was saved, and open sketch done with it from captureTarget.
 */
class CaptureCallback(
    val captureMode: Int,
    val outputFile: Any?,
    val captureTarget: Any?
) : ResultListener, ImageCapture.OnImageSavedCallback {

    override fun onSuccess(data: Any) {
        Log.d("AppOpenManager", "App open ad loaded for $captureTarget")
    }

    override fun onError(error: NullPointerException) {
        Log.d("AppOpenManager", "App open ad not loaded for $captureTarget: ${error.message}")
    }

    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val path = (output.savedUri ?: Uri.fromFile(outputFile as File)).path ?: return
        val bundle = bundleOf("path" to path, "isVideo" to false, "isFromLesson" to (captureMode == 1))
        AppUtils.navigateTo(captureTarget as Fragment, R.id.sketchDoneFragment, bundle)
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
    }
}
