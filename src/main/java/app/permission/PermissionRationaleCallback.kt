package app.permission

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

/**
 * Tells the user why a permission is asked for: [mode] 8 and 9 are storage, 10 to 13 camera; an
 * even mode explains before asking again, an odd one sends the user to the app's settings.
 */
class PermissionRationaleCallback(val mode: Int) : ExplainReasonCallback, ForwardToSettingsCallback {

    private val message: String
        get() = if (mode < 10) {
            "Storage access is needed to save your drawings."
        } else {
            "Camera access is needed to sketch over the camera view."
        }

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(deniedList, message, "OK", "Cancel")
    }

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        scope.showForwardToSettingsDialog(deniedList, "$message Allow it in Settings.", "Settings", "Cancel")
    }
}
