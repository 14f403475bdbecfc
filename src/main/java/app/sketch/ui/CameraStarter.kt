package app.sketch.ui

import androidx.core.view.isVisible
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import com.google.common.util.concurrent.ListenableFuture
import databinding.FragmentSketchVariantBBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

/**
 * Deferred actions on [SketchVariantBFragment], selected by [kind]:
 *  0 → binds the camera use cases, using the front camera when [showControls] is set
 *  1 → shows the close button of the take-photo screen when [showControls] is set
 *  else → shows the take-photo layout when [showControls] is set
 */
class CameraStarter(
    private val showControls: Boolean,
    private val fragment: SketchVariantBFragment,
    private val kind: Int
) : Runnable {
    /**
     * This constructor always selects kind 0, the camera-binding action.
     */
    constructor(fragment: SketchVariantBFragment, show: Boolean) : this(show, fragment, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val cameraProvider = (fragment.cameraFuture.value as ListenableFuture<*>).get() as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // Without a preview surface, the method returns before it selects a camera or
                // creates a capture, so nothing is bound.
                val surfaceProvider =
                    (fragment.binding as FragmentSketchVariantBBinding?)?.previewView?.surfaceProvider ?: return
                preview.setSurfaceProvider(surfaceProvider)

                val oldSelector = fragment.cameraSelector
                fragment.cameraSelector =
                    if (showControls) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                fragment.cameraDelegate = ImageCapture.Builder().build()

                fragment.cameraUseCaseBinder = VideoCapture.withOutput(Recorder.Builder().build()).apply {
                    // Rotation falls back to 0 when no display is attached.
                    targetRotation = (fragment.binding as FragmentSketchVariantBBinding?)?.previewView?.display?.rotation ?: 0
                }
                try {
                    // Earlier bindings are dropped first, so running this again, for example after
                    // switching front and back, replaces the bound use cases instead of adding to
                    // them.
                    cameraProvider.unbindAll()
                    // The fragment is the lifecycle owner, so the bound use cases follow its
                    // lifecycle.
                    fragment.cameraControl = cameraProvider.bindToLifecycle(
                        fragment, fragment.cameraSelector, preview, fragment.cameraDelegate, fragment.cameraUseCaseBinder
                    )
                } catch (e: Exception) {
                    // A binding failure is printed, and the previous selector is bound again.
                    e.printStackTrace()
                    fragment.cameraSelector = oldSelector
                    try {
                        cameraProvider.unbindAll()
                        fragment.cameraControl = cameraProvider.bindToLifecycle(
                            fragment, oldSelector, preview, fragment.cameraDelegate, fragment.cameraUseCaseBinder
                        )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
            1 -> {
                if (showControls) (fragment.binding as FragmentSketchVariantBBinding).buttonCloseTakePhoto.isVisible = true
            }
            else -> {
                if (showControls) (fragment.binding as FragmentSketchVariantBBinding).layoutTakePhoto.isVisible = true
            }
        }
    }
}
