/*
 * Handles taps on the trace screen's camera controls, with the action number choosing the control.
 * Action 0 takes a photo, action 1 switches the camera and any other value toggles the flash.
 * Every branch first logs its own event through EventLogger.
 */
package app.trace

import android.view.View
import app.ads.util.AdUtils
import app.binding.TraceBinding
import app.cache.SwitchedWrapper
import app.capture.ImageRequestOptions
import app.compat.ContextHelper
import app.pool.CameraSelector
import app.pool.ViewUtils
import app.tracking.EventLogger
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EndType
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment

class TraceClickListener(@JvmField val fragment: TraceFragment, @JvmField val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                val frag = this.fragment
                EventLogger.logEvent(frag, "sketch_click_take_photo", null, 6)
                frag.sendEndEvent(EndType.CLICK_COMPLETE.endName, "1")
                // The binding must be non-null and a TraceBinding, and the loading view is shown
                // before the camera helper is checked.
                val binding = frag.viewBinding!!
                ViewUtils.show((binding as TraceBinding).progressLoading)
                // With no camera helper, the tap ends after logging, sending the end event and
                // showing the loading view.
                if (frag.cameraHelper == null) {
                    return
                }
                val app = MainApplication.instance!!
                // The file name comes from the current time in milliseconds, so each capture gets
                // a new file.
                val file = AdUtils.createFile(app, System.currentTimeMillis().toString())
                val opts = ImageRequestOptions(4, false)
                // Front camera shots are mirrored.
                opts.mirrored = frag.cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                val metadata = SwitchedWrapper(file, opts, false, 3)
                val cam = frag.cameraHelper
                if (cam != null) {
                    cam.setTargetRotation(0)
                }

                val helper = frag.cameraHelper
                if (helper != null) {
                    // The result goes to a mode 13 SwitchedWrapper holding the fragment and the
                    // file, run on the activity's main executor.
                    helper.takePicture(
                        metadata,
                        ContextHelper.getMainExecutor(frag.requireActivity()),
                        SwitchedWrapper(frag, file, false, 13)
                    )
                }

            }
            1 -> {
                val frag = this.fragment
                EventLogger.logEvent(frag, "sketch_click_revert_camera", null, 6)
                // switchCamera is given the opposite of takePhotoVisible.
                frag.switchCamera(!frag.takePhotoVisible)
            }
            else -> {
                val frag = this.fragment
                EventLogger.logEvent(frag, "sketch_click_flash_take_photo", null, 6)
                val flash = frag.viewModel.flashState
                // A null flash state counts as false, so the first tap stores true.
                val tmp2 = flash.d() as Boolean?
                flash.k(!(tmp2 ?: false))
            }
        }
    }
}
