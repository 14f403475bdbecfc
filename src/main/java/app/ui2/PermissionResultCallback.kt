package app.ui2

import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import com.permissionx.guolindev.callback.RequestCallback

/**
 * Result of a storage ([mode] 0) or camera ([mode] 1) permission request: [onGranted] runs when
 * it was granted; the outcome is logged while the fragment is attached.
 */
class PermissionResultCallback(val fragment: Fragment, val onGranted: Runnable, val mode: Int) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val kind = if (mode == 0) "storage" else "camera"
        if (fragment.isAdded) {
            AppUtils.logFragmentEventDefault(fragment, kind + if (allGranted) "_permission_granted" else "_permission_denied")
        }
        if (allGranted) onGranted.run()
    }
}
