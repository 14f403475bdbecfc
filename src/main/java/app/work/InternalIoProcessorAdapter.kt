package app.work

import android.app.Activity
import app.ads3.AppOpenManager

/**
 * The hold that keeps the app-open ad back while another ad is up; [release] lets it show again
 * over [Activity] once the user comes back.
 */
class InternalIoProcessorAdapter(val mode: Int) {
    fun release(activity: Activity) {
        AppOpenManager.instance?.let {
            it.suppressShow = false
            it.currentActivity = activity
        }
    }
}
