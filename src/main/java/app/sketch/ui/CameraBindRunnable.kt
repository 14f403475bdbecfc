/*
 * Runs one of three fragment tasks, picked by kind. For kind 0, it blocks on the fragment's
 * camera-provider future and builds a preview attached to the screen's PreviewView. It also builds
 * photo and video capture use cases and stores them, along with the chosen selector, on the
 * fragment. It then rebinds everything to the fragment's lifecycle, and if that fails it restores
 * and rebinds the previous selector. The other kinds only reveal one view of CameraScreenBinding,
 * and only when the Boolean flag is true.
 */
package app.sketch.ui

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.core.view.isVisible
import com.google.common.util.concurrent.ListenableFuture
import app.ui.binding.CameraScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

// kind 0 binds the camera use cases; kinds 1 and 2 reveal the photo controls when the flag is set
class CameraBindRunnable(
    private val useFrontCamera: Boolean,
    private val fragment: SketchFragment,
    private val kind: Int
) : Runnable {

    /**
     * Builds the kind-0 task; its two leading arguments come in the opposite order from the
     * primary constructor.
     */
    constructor(fragment: SketchFragment, useFrontCamera: Boolean) : this(useFrontCamera, fragment, 0)

    override fun run() {
        val f = fragment
        val front = useFrontCamera
        when (kind) {
            0 -> {
                // get() blocks the calling thread until the future completes. A value that is not
                // a ListenableFuture, or a result that is not a ProcessCameraProvider, throws
                // ClassCastException.
                val cameraProvider = (f.cameraStateLazy.value as ListenableFuture<*>).get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // Returning here, or at the next line when no surface provider is set, leaves
                // every fragment field unchanged.
                val binding = f.binding as? CameraScreenBinding ?: return
                val surfaceProvider = binding.previewView.surfaceProvider ?: return
                preview.setSurfaceProvider(surfaceProvider)
                // Kept so the catch below can fall back to it.
                val oldSelector = f.cameraSelector
                f.cameraSelector = if (front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                val imgCap = ImageCapture.Builder().build()
                f.cameraDelegate = imgCap
                val recorder = Recorder.Builder().build()
                val captureBinder = VideoCapture.withOutput(recorder)
                f.cameraBinder = captureBinder
                // If the view is not attached to a display, rotation falls back to 0.
                captureBinder.targetRotation = binding.previewView.display?.rotation ?: 0
                try {
                    // Both this call and the bind are inside the try. A failure is logged and the
                    // previous selector is bound again.
                    cameraProvider.unbindAll()
                    f.cameraControl = cameraProvider.bindToLifecycle(
                        f,
                        f.cameraSelector,
                        preview,
                        imgCap,
                        captureBinder
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    f.cameraSelector = oldSelector
                    try {
                        cameraProvider.unbindAll()
                        f.cameraControl = cameraProvider.bindToLifecycle(f, oldSelector, preview, imgCap, captureBinder)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
            // Kind 1 and every kind other than 0 cast without as?, so a binding of another type
            // throws.
            1 -> {
                if (front) {
                    val binding = f.binding as CameraScreenBinding
                    binding.buttonCloseTakePhoto.isVisible = true
                }
            }
            else -> {
                if (front) {
                    val binding = f.binding as CameraScreenBinding
                    binding.layoutTakePhoto.isVisible = true
                }
            }
        }
    }
}
