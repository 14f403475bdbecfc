/*
 * Runs one of two badge animations, chosen by kind. Kind 0 fades in the PAG badge over 500 ms and
 * then hands LevelUpActionFunction kind 0 to SwitchRunnable. Any other kind slides the previous
 * and next badges in from opposite sides. Only the right-hand slide carries a follow-up,
 * LevelUpActionFunction kind 1.
 */
package app.levelup

import app.dispatch3.SwitchRunnable
import app.helpers.AppUtils
import app.ui2.HorizontalSide as VideoStabilizationMode
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment

class LevelUpStartRunnable(private val fragment: LevelUpFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // With no binding, nothing is animated and no follow-up is scheduled.
                fragment.binding?.apply {
                    pagBadgeVb.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .withEndAction(SwitchRunnable(LevelUpActionFunction(fragment,0), 18))
                        .start()
                }
            }
            else -> {
                val binding = fragment.binding
                val ivBadgeVbPrevious = binding?.ivBadgeVbPrevious
                val ivBadgeVbNext = binding?.ivBadgeVbNext

                ivBadgeVbPrevious?.let {
                    // The left slide gets a null follow-up, so nothing chains from it.
                    AppUtils.slideInImage(it,VideoStabilizationMode.LEFT, null)
                }
                // The bottom content step hangs on this slide, so it is reached only while the
                // binding and this view exist.
                ivBadgeVbNext?.let { view ->
                    AppUtils.slideInImage(view,VideoStabilizationMode.RIGHT, LevelUpActionFunction(fragment,1))
                }
            }
        }
    }
}
