package app.permission

import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Result of a camera permission request: runs [onGranted] when granted, else [onDenied], and logs
 * which while the fragment is attached.
 */
class CameraPermissionCallback(
    val fragment: Fragment,
    val onGranted: Runnable,
    val onDenied: Runnable,
    val mode: Int,
) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (fragment.isAdded) {
            AppUtils.logFragmentEventDefault(fragment, if (allGranted) "camera_permission_granted" else "camera_permission_denied")
        }
        if (allGranted) onGranted.run() else onDenied.run()
    }
}
