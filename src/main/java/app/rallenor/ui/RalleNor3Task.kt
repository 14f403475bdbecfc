/*
 * A Runnable for RalleNor3Fragment. INVOKER_APP pops the back stack, and every other id,
 * LOCK_SETTINGS included, hides linearRow. It throws if _binding is null, because _binding is
 * dereferenced with !!.
 */
package app.rallenor.ui

import android.view.View
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment

class RalleNor3Task(
    val fragment: RalleNor3Fragment,
    val taskId: Int,
) : Runnable {
    override fun run() {
        when (taskId) {
            INVOKER_APP -> {
                AppUtils.popBackStackSafely(fragment)
            }

            else -> {
                val binding = fragment._binding!!
                binding.linearRow.visibility = View.GONE
            }
        }
    }

    companion object {
        const val INVOKER_APP = 0

        const val LOCK_SETTINGS = 1
    }
}
