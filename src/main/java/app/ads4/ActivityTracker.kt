package app.ads4

import android.app.Application

/**
 * The activity tracker the launch set-up (CallbackDispatcher kind 5) creates for [application];
 * nothing in this version reads what it would track, so it holds only the instance.
 */
class ActivityTracker(val application: Application) {
    companion object {
        @JvmField
        var instance: ActivityTracker? = null
    }
}
