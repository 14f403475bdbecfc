package placement.flow

import android.app.Activity
import ads.callback.AdLoadCallback

/**
 * One full-screen ad of one network: loaded once, then shown, with the outcome reported to the
 * given callbacks.
 */
interface AdLoader2 {
    fun load(activity: Activity, callback: AdLoadCallback): AdLoader2

    fun show(activity: Activity, placementTrackingDtb: String, callback: AdCallback)
}
