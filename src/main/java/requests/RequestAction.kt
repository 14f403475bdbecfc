package requests

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder.ExclusiveRequestFragment

/** Leaves the order list, by the toolbar's icon (kind 0) or the back press (kind 1). */
class RequestAction(private val fragment: ExclusiveRequestFragment, private val kind: Int) : Runnable {
    override fun run() {
        AppUtils.popBackStackSafely(fragment)
    }
}
