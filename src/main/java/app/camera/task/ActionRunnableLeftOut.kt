/*
 * Binds the camera for a SketchVariantAFragment through its SketchCameraController. It reads the
 * camera provider from the controller's future and builds a preview wired to the controller's
 * PreviewView, a capture use case and a second use case, then binds them with the chosen selector.
 * When flag is true, it first scans the back cameras for one with a shorter focal length than
 * camera "0", stores a selector for it in controller.ultraWideSelector, and rebuilds the
 * controller's zoom labels, ratios and default index. The controller is the shared state: this
 * code fills its selector, use case, zoom and camera fields for later readers.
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
import app.ui2.CameraIdFilter
import b3.q_2
import com.applovin.impl.l4_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.camera.CameraFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.inmobi.media.Tg_2
import d0.b_2
import d0.g_2
import e0.H_2
import e0.y_2
import sketchcamera.SketchCameraController
import viewbinding.CameraViewBinding
import x.A_2
import x.k_2
import x.m
import x.z_2

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the ActionRunnable branch
 * for kind 1 (variant A's camera binding through its camera controller), unchanged. No screen in
 * the build creates it with that role.
 */
private fun variantACameraBind(target: Any?, flag: Boolean) {
        when (1) {
            1 -> {
                // The controller carries every input of the bind (provider future, preview view,
                // context, lifecycle owner) and receives every result written below.
                val controller = target as SketchCameraController
                val cameraProvider =
                    ((controller.cameraProviderFuture as w_2<*>).value as Pb.d_2<*>).get() as g_2
                // The preview's surface comes from the controller's PreviewView, so frames reach
                // that view only once the bind at the end succeeds.
                val preview: b0_2 = I_2(1).d()
                preview.F((controller.previewView as PreviewView).getSurfaceProvider())

                // flag chooses t_2.c over t_2.b. The same flag gates the camera scan and zoom
                // rebuild below, so with false the controller's ultraWideSelector and zoom fields
                // keep whatever they held before.
                val selector: t_2 = if (flag) t_2.c else t_2.b
                controller.cameraSelector = selector

                val fragment = controller.fragment as SketchVariantAFragment

                var ultraWideSelector: t_2? = null
                if (flag) {
                    // Any exception while reading camera info is logged and becomes null. That
                    // removes the 0.5x zoom entry but does not stop the bind.
                    ultraWideSelector = try {
                        val cameras = cameraProvider.c()
                        Log.d("SketchZoom", "Total available cameras: ${cameras.size}")
                        // This pass only logs each camera's id, facing, focal lengths and
                        // capabilities; the choice is made in the passes below.
                        cameras.forEach { cameraInfo: G_2 ->
                            val info = Ag.l.g(cameraInfo)
                            val id = (info.b as A_2).a_5
                            val facing = info.k(CameraCharacteristics.LENS_FACING) as Int?
                            val focalLengths = info.k(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) as FloatArray?
                            val caps = info.k(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
                            val facingName = when (facing) {
                                1 -> "BACK"; 0 -> "FRONT"; 2 -> "EXTERNAL"; else -> "UNKNOWN"
                            }
                            Log.d("SketchZoom", "Camera id=$id facing=$facingName focalLengths=${focalLengths?.contentToString()} capabilities=${caps?.contentToString()}")
                        }
                        // LENS_FACING 1 is CameraCharacteristics.LENS_FACING_BACK, so only rear
                        // cameras compete; with one or none, the result stays null.
                        val backCams = cameras.filter { cameraInfo ->
                            val info = Ag.l.g(cameraInfo)
                            val facing = info.k(CameraCharacteristics.LENS_FACING) as Int?
                            facing == 1
                        }
                        Log.d("SketchZoom", "Back cameras count: ${backCams.size}")
                        var result: t_2? = null
                        if (backCams.size > 1) {
                            // The back camera with the shortest focal length counts as ultra-wide
                            // when it is not camera "0" and is wider than it.
                            var smallestFocal = Float.MAX_VALUE
                            var mainFocal = Float.MAX_VALUE
                            var bestCamera: G_2? = null
                            var mainCamera: G_2? = null
                            for (cameraInfo in backCams) {
                                val info = Ag.l.g(cameraInfo)
                                val focalLengths = info.k(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) as FloatArray?
                                if (focalLengths != null) {
                                    val minFocal = if (focalLengths.isEmpty()) null else
                                        focalLengths.reduce { a, b -> Math.min(a, b) }
                                    if (minFocal != null) {
                                        val cameraId = (info.b as A_2).a_5
                                        // Strict less-than keeps the first camera seen when two
                                        // share the smallest focal length. Example: camera "0" at
                                        // 4.2 and camera "2" at 2.2 give smallest 2.2 from "2" and
                                        // main 4.2 from "0".
                                        if (minFocal < smallestFocal) {
                                            smallestFocal = minFocal
                                            bestCamera = cameraInfo
                                        }
                                        if (cameraId == "0") {
                                            mainFocal = minFocal
                                            mainCamera = cameraInfo
                                        }
                                    }
                                }
                            }
                            var chosenCam = bestCamera
                            var chosenFocal = smallestFocal
                            // With the numbers above, 2.2 is below 4.2 and camera "2" is not the
                            // main one, so its id becomes the selector's filter. If no back camera
                            // has id "0", mainFocal stays Float.MAX_VALUE and the shortest back
                            // camera is still picked. If camera "0" is itself the shortest, or a
                            // camera ties with it, there is no selector.
                            if (chosenCam == null || chosenCam == mainCamera || !(chosenFocal < mainFocal)) {
                                Log.d("SketchZoom", "No ultra-wide camera found distinct from main")
                            } else {
                                val info = Ag.l.g(chosenCam)
                                val camId = (info.b as A_2).a_5
                                Log.d("SketchZoom", "Found ultra-wide camera: id=$camId focalLength=$chosenFocal mainFocalLength=$mainFocal")
                                result = t_2(LinkedHashSet<CameraIdFilter>().apply {
                                    add(CameraIdFilter(camId))
                                })
                            }
                        }
                        result
                    } catch (e: Exception) {
                        Log.e("SketchZoom", "Error finding ultra-wide camera", e)
                        null
                    }

                    controller.ultraWideSelector = ultraWideSelector

                    // Labels and ratios are built in step, so index i of one matches index i of
                    // the other. With an ultra-wide selector they are 0.5x, 1x, 2x and the default
                    // index is 1; without it they are 1x, 2x and the index is 0.
                    val displayNames = mutableListOf<String>()
                    val zoomRatios = mutableListOf<Float>()
                    val uw = controller.ultraWideSelector as t_2?
                    val ctx = controller.context as Context
                    if (uw != null) {
                        displayNames.add(ctx.getString(R.string.zoom_level_0_5x))
                        zoomRatios.add(0.5f)
                    }
                    displayNames.add(ctx.getString(R.string.zoom_level_1x))
                    zoomRatios.add(1.0f)
                    displayNames.add(ctx.getString(R.string.zoom_level_2x))
                    zoomRatios.add(2.0f)

                    controller.zoomLabels = displayNames.toTypedArray()
                    controller.zoomRatios = zoomRatios.toFloatArray()
                    val idx = zoomRatios.indexOf(1.0f)
                    controller.zoomIndex = if (idx < 0) 0 else idx

                    Log.d("SketchZoom", "Available zoom levels: ${zoomRatios.joinToString()}, defaultIndex=${controller.zoomIndex}")
                    if (fragment.optionFunction == SketchToolFunction.ZOOM) {
                        fragment.isVisibleState(SketchToolFunction.ZOOM)
                    }
                }

                val captureBuilder = I_2(0)
                captureBuilder.e()
                controller.captureUseCase = captureBuilder.c()

                val m0 = y_2.m0
                val n0 = y_2.n0
                val specBuilder = e0.e_2.a()
                val spec = y_2(specBuilder.s(), m0, m0, n0, -1L)
                val secondaryUseCase = H_2.P(spec)
                controller.secondaryUseCase = secondaryUseCase

                val display: Display? = (controller.previewView as PreviewView).display
                // A null display, as when the view is not attached, counts as rotation 0; O() runs
                // only when A accepts the rotation.
                if (secondaryUseCase.A(display?.rotation ?: 0)) {
                    secondaryUseCase.O()
                }
                try {
                    // d() is called on the provider before the bind. A failed bind only prints its
                    // stack trace, leaving controller.camera as it was.
                    cameraProvider.d()
                    controller.camera = cameraProvider.b(
                        controller.lifecycleOwner as SketchVariantAFragment,
                        controller.cameraSelector as t_2,
                        preview,
                        controller.captureUseCase as M_2,
                        controller.secondaryUseCase as H_2
                    ) as b_2
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }

        }
}
