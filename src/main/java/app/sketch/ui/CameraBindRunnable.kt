package app.sketch.ui

import androidx.core.view.isVisible
import app.ui.binding.CameraScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

// kind 0 binds the camera use cases; kinds 1 and 2 reveal the photo controls when the flag is set
class CameraBindRunnable(
    private val useFrontCamera: Boolean,
    private val fragment: SketchFragment,
    private val kind: Int
) : Runnable {

    /**
     * The two-argument form always uses kind 0, the camera-binding path.
     */
    constructor(fragment: SketchFragment, useFrontCamera: Boolean) : this(useFrontCamera, fragment, 0)

    override fun run() {
        val f = fragment
        val front = useFrontCamera
        when (kind) {
            0 -> {
                val cameraProvider = f.cameraProviderLazy.value.get() as d0.g_2
                val preview = E.I_2(1).d()
                // If the view is gone or the preview has no surface provider yet, binding stops
                // without error and nothing is bound.
                val binding = f.binding as? CameraScreenBinding ?: return
                val surfaceProvider = binding.previewView.surfaceProvider ?: return
                preview.F(surfaceProvider)
                f.cameraSelector = if (front) E.t_2.c else E.t_2.b
                val imgCap = E.I_2(0).apply { e() }.c()
                f.captureUseCase = imgCap
                val recorder = e0.y_2(e0.e_2.a().s(), e0.y_2.m0, e0.y_2.m0, e0.y_2.n0, -1L)
                val captureBinder = e0.H_2.P(recorder)
                f.cameraBinder = captureBinder
                // Rotation 0 is used when the preview view is not attached to a display.
                val displayRotation = binding.previewView.display?.rotation ?: 0
                // captureBinder.O() runs only when A accepts the current display rotation.
                if (captureBinder.A(displayRotation)) {
                    captureBinder.O()
                }
                try {
                    // Both this call and the bind are inside the try. Any exception is only
                    // logged, and cameraControl then keeps its previous value.
                    cameraProvider.d()
                    f.cameraControl = cameraProvider.b(
                        f,
                        f.cameraSelector,
                        preview,
                        imgCap,
                        captureBinder
                    ) as d0.b_2
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                // Kinds 1 and 2 act only when the flag is true, and their hard cast throws for any
                // other binding type.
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
