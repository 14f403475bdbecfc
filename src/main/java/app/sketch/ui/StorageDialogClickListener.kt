/*
 * Handles clicks in StorageRequestDialog: type 0 logs and dismisses the dialog, and any other type
 * logs and clicks the positive button as if tapped.
 */
package app.sketch.ui

import android.view.View
import android.widget.Button
import app.helpers.AppUtils

class StorageDialogClickListener(
    val fragment: StorageRequestDialog,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                AppUtils.logFragmentEventDefault(fragment, "again_request_storage_click_close")
                fragment.dialog?.dismiss()
            }

            else -> {
                // Reads binding with a non-null assertion; onCreateView sets binding before this
                // listener is attached.
                AppUtils.logFragmentEventDefault(fragment, "again_request_storage_click_okay")
                (fragment.binding!!.quaternary as Button).performClick()
            }
        }
    }
}
