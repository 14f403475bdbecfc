package permission

import app.sketch.ui.CameraSketchDialog
import app.sketch.ui.StorageRequestDialog
import com.permissionx.guolindev.dialog.RationaleDialogFragment

/**
 * The permissions a rationale dialog asks for again: [kind] 6 the camera dialog's, 7 the storage
 * dialog's, each handed over in the dialog's shared list by the request that opens it.
 */
class PermissionListProvider(val fragment: RationaleDialogFragment, val kind: Int) : () -> List<String> {
    override fun invoke(): List<String> =
        (if (kind == 6) CameraSketchDialog.sharedItems else StorageRequestDialog.sharedItems).orEmpty().map { it as String }
}
