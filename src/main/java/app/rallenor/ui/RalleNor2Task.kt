/*
 * A Runnable for RalleNor2Fragment whose action is fixed by taskId. INVOKER_APP pops the back
 * stack, LOCK_SETTINGS gives the first tab the selected background, and any other id, UI_RENDERER
 * included, hides cardView.
 */
package app.rallenor.ui

import android.view.View
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class RalleNor2Task(
    val fragment: RalleNor2Fragment,
    val taskId: Int,
) : Runnable {
    override fun run() {
        when (taskId) {
            INVOKER_APP -> {
                AppUtils.popBackStackSafely(fragment)
            }

            LOCK_SETTINGS -> {
                // getTabAt returns null when there are no tabs, and then the safe calls do
                // nothing.
                val tab = fragment._binding!!.tabLayout.getTabAt(0)
                val customView = tab?.customView
                customView?.setBackgroundResource(R.drawable.bg_tab_selected)
            }

            else -> {
                fragment._binding!!.cardView.visibility = View.GONE
            }
        }
    }

    companion object {
        const val INVOKER_APP = 0

        const val LOCK_SETTINGS = 1

        const val UI_RENDERER = 2
    }
}
