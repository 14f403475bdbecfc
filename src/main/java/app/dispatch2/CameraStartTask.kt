/*
 * Runs one of three actions on a lesson fragment, chosen by mode. Modes 0 and 1 only ever show a
 * take-photo view and never hide it. Any other mode reads the camera provider from the fragment,
 * builds a preview and a fresh image capture, and points the fragment's selector at the chosen
 * lens. It then binds them to the fragment's lifecycle and stores the resulting camera in the
 * fragment, where the torch toggle in LessonToggleListener reads it.
 */
package app.dispatch2

import android.view.View
import app.camera.Camera
import app.camera.CameraProvider
import app.pool.CameraSelector
import app.pool.ImageCaptureBuilder
import app.ui.binding.StickerEditorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment

/**
 * Modes 0 and 1 reveal the take-photo controls; any other mode binds the preview and
 * capture use cases, using the front lens when [enabled] is true and the back lens otherwise.
 */
public class CameraStartTask(
    public val enabled: Boolean,
    public val lessonFragment: SketchLessonFragment,
    public val mode: Int,
) : Runnable {

    /**
     * Mode 2 falls into the else branch of run, so this constructor always requests a camera bind.
     */
    public constructor(lessonFragment: SketchLessonFragment, enabled: Boolean) : this(
        enabled = enabled,
        lessonFragment = lessonFragment,
        mode = 2,
    )

    override public fun run() {
        when (mode) {
            0 -> {
                if (enabled) {
                    (lessonFragment.binding as StickerEditorBinding).buttonCloseTakePhoto.setVisibility(
                        View.VISIBLE,
                    )
                }
            }
            1 -> {
                if (enabled) {
                    (lessonFragment.binding as StickerEditorBinding).layoutTakePhoto.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                // The provider is fetched before any null check, so this get runs even when the
                // later preview checks skip binding.
                val cameraProvider = lessonFragment.cameraProviderFuture.value.get() as CameraProvider
                val previewBuilder = ImageCaptureBuilder(1)
                val previewUseCase = previewBuilder.buildPreview()
                val previewView =
                    (lessonFragment.binding as StickerEditorBinding?)?.previewView
                // When the binding, its preview view or the surface provider is null, nothing is
                // bound, and the fragment's selector, capture and camera keep their earlier
                // values.
                if (previewView != null) {
                    val previewViewSurfaceProvider =
                        previewView.getSurfaceProvider()
                    if (previewViewSurfaceProvider != null) {
                        previewUseCase.setSurfaceProvider(previewViewSurfaceProvider)
                        // Captured before the overwrite below so the catch block can restore and
                        // rebind the lens that was active; for example, back stays in use when
                        // switching to front fails.
                        val oldSelector = lessonFragment.cameraSelector
                        val cameraSelector: CameraSelector
                        if (enabled) {
                            cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                        } else {
                            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                        }

                        lessonFragment.cameraSelector = cameraSelector
                        // A new capture use case is built on every run and stored in the fragment
                        // before binding, replacing any earlier one.
                        val imageCaptureBuilder = ImageCaptureBuilder(0)
                        imageCaptureBuilder.useDefaults()
                        lessonFragment.imageCapture = imageCaptureBuilder.build()

                        try {
                            // Clears all earlier bindings first, so only this run's preview and
                            // capture are bound.
                            cameraProvider.unbindAll()
                            val camera: Camera = cameraProvider.bindToLifecycle(
                                lessonFragment,
                                lessonFragment.cameraSelector,
                                previewUseCase,
                                lessonFragment.imageCapture,
                            ) as Camera
                            // This is set only after a successful bind. On failure the stack trace
                            // is printed and the previous selector is bound again.
                            lessonFragment.cameraControl = camera
                        } catch (e: Exception) {
                            e.printStackTrace()
                            lessonFragment.cameraSelector = oldSelector
                            try {
                                cameraProvider.unbindAll()
                                lessonFragment.cameraControl = cameraProvider.bindToLifecycle(
                                    lessonFragment,
                                    oldSelector,
                                    previewUseCase,
                                    lessonFragment.imageCapture,
                                ) as Camera
                            } catch (e2: Exception) {
                                // If the fallback bind also fails, only its trace is printed, and
                                // cameraControl keeps whatever value it held before.
                                e2.printStackTrace()
                            }
                        }
                    }
                }

            }
        }
    }
}
