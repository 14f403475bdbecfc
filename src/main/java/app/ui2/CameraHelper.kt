package app.ui2

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The variant-A sketch screen's camera: while enabled, binds the preview, photo capture and video
 * capture of [cameraSelector] to [lifecycleOwner]; disabling unbinds them. Offers the zoom levels
 * 1x and 2x, index-aligned in [zoomLabels] and [zoomRatios].
 */
class CameraHelper(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
    val fragment: Any?,
) {
    var camera: Camera? = null
    var imageCapture: ImageCapture? = null
    var videoCapture: VideoCapture<Recorder>? = null
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var zoomLabels: Array<String> =
        arrayOf(context.getString(R.string.zoom_level_1x), context.getString(R.string.zoom_level_2x))
    var zoomRatios: FloatArray = floatArrayOf(1f, 2f)
    var zoomIndex = 0

    /** Binds the use cases once the camera provider is ready, or unbinds them. */
    fun enable(enabled: Boolean) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            val provider = future.get()
            provider.unbindAll()
            camera = null
            if (!enabled) return@addListener
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            imageCapture = ImageCapture.Builder().build()
            videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
            // A failed bind is only printed; camera stays null and the screen keeps its controls.
            try {
                camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture, videoCapture)
                zoomIndex = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(context))
    }

    val isFrontCamera: Boolean
        get() = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA

    /** Rebinds with the front camera, or the back one for false. */
    fun switchCamera(front: Boolean) {
        cameraSelector = if (front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        enable(true)
    }

    fun setZoomRatio(ratio: Float) {
        camera?.cameraControl?.setZoomRatio(ratio)
    }
}
