/*
 * Handles clicks in CameraSketchDialog by type: 0 logs and dismisses the dialog, 1 logs and clicks
 * the positive button, and any other value dismisses without logging.
 */
package app.sketch.ui

import android.view.View
import android.widget.Button
import app.helpers.AppUtils

class CameraDialogClickListener(
    val fragment: CameraSketchDialog,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "again_camera_sketch_click_close")
                fragment.dialog?.dismiss()
            }

            1 -> {
                // Needs binding to be set. performClick runs whatever listener is on the positive
                // button, as if the user had tapped it.
                AppUtils.logFragmentEventDefault(fragment, "again_camera_sketch_click_okay")
                (fragment.binding!!.quaternary as Button).performClick()
            }

            else -> fragment.dismiss()
        }
    }

}
