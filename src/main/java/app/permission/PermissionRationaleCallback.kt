package app.permission

import app.sketch.ui.CameraSketchDialog
import app.sketch.ui.StorageRequestDialog
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.dialog.RationaleDialogFragment
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Tells the user why a permission is asked for: [mode] 8 and 9 are storage
 * ([StorageRequestDialog]), 10 to 13 camera ([CameraSketchDialog]); an even mode explains before
 * asking again, an odd one sends the user to the app's settings.
 */
class PermissionRationaleCallback(val mode: Int) : ExplainReasonCallback, ForwardToSettingsCallback {

    /** The dialog for [deniedList], which it reads back through its shared list. */
    private fun dialog(deniedList: List<String>): RationaleDialogFragment = if (mode < 10) {
        StorageRequestDialog.sharedItems = deniedList
        StorageRequestDialog()
    } else {
        CameraSketchDialog.sharedItems = deniedList
        CameraSketchDialog()
    }

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(dialog(deniedList))
    }

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(dialog(deniedList))
    }
}
