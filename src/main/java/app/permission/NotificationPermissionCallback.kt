package app.permission

import com.permissionx.guolindev.callback.RequestCallback

/**
 * Result of the notification permission request: [onGranted] runs only when it was granted.
 */
class NotificationPermissionCallback(val onGranted: Function0<*>, val mode: Int) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) onGranted.invoke()
    }
}
