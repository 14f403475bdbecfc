package app.sketch.ui

import androidx.core.view.isVisible
import app.camera.core.CameraControl
import app.camera.core.CameraUseCaseBinder
import app.camera.core.CameraXConfigProvider
import app.camera.core.ImageCaptureConfig
import app.pool.CameraSelector
import app.pool.ImageCaptureBuilder
import app.ui.binding.GalleryScreenBinding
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
                val cameraProvider = fragment.cameraProviderDelegate.value.get()
                val preview = ImageCaptureBuilder(1).build()
                // Without a preview surface, the method returns before it selects a camera or
                // creates a capture, so nothing is bound.
                val surfaceProvider =
                    (fragment.binding as GalleryScreenBinding?)?.previewView?.surfaceProvider ?: return
                preview.setSurfaceProvider(surfaceProvider)

                fragment.cameraSelector =
                    if (showControls) CameraSelector.DEFAULT_FRONT else CameraSelector.DEFAULT_BACK
                val imageCaptureBuilder = ImageCaptureBuilder(0)
                imageCaptureBuilder.configure()
                fragment.imageCapture = imageCaptureBuilder.create()

                val config = ImageCaptureConfig(
                    CameraXConfigProvider.builder().build(),
                    ImageCaptureConfig.DEFAULT_PRIMARY,
                    ImageCaptureConfig.DEFAULT_PRIMARY,
                    ImageCaptureConfig.DEFAULT_SECONDARY,
                    -1L
                )
                fragment.useCaseBinder = CameraUseCaseBinder.create(config).apply {
                    // Binds at once only when the current display rotation is supported. Rotation
                    // falls back to 0 when no display is attached.
                    if (isRotationSupported((fragment.binding as GalleryScreenBinding?)?.previewView?.display?.rotation ?: 0)) bindNow()
                }
                try {
                    // Earlier bindings are dropped first, so running this again, for example after
                    // switching front and back, replaces the bound use cases instead of adding to
                    // them.
                    cameraProvider.unbindAll()
                    // The fragment is the lifecycle owner, so the bound use cases follow its
                    // lifecycle.
                    fragment.cameraControl = cameraProvider.bindToLifecycle(
                        fragment, fragment.cameraSelector, preview, fragment.imageCapture, fragment.useCaseBinder
                    ) as CameraControl
                } catch (e: Exception) {
                    // A binding failure is only printed. cameraControl is then not updated, even
                    // though unbindAll has already run.
                    e.printStackTrace()
                }
            }
            1 -> {
                if (showControls) (fragment.binding as GalleryScreenBinding).buttonCloseTakePhoto.isVisible = true
            }
            else -> {
                if (showControls) (fragment.binding as GalleryScreenBinding).layoutTakePhoto.isVisible = true
            }
        }
    }
}
