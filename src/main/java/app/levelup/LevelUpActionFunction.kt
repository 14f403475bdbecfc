/*
 * Runs one step of the level-up closing sequence, chosen by kind. Kind 0 schedules
 * LevelUpStartRunnable kind 1 one second later, kind 1 fades and slides the bottom content up, and
 * any other kind fades in the overlay. Kind 1 passes a kind 2 instance to SwitchRunnable as its
 * animation's end action.
 */
package app.levelup

import android.view.View
import app.dispatch3.SwitchRunnable
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment

class LevelUpActionFunction(private val fragment: LevelUpFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val startRunnable = LevelUpStartRunnable(fragment, 1)
                // The runnable goes into the fragment's pendingCallbacks list even when there is
                // no binding to post it on.
                fragment.pendingCallbacks.add(startRunnable)
                // The delay is 1000 ms.
                fragment.binding?.root?.postDelayed(startRunnable, 1000)
            }
            1 -> {
                fragment.binding?.apply {
                    val view = llBottomContent
                    val dispatcher = LevelUpActionFunction(fragment,2)

                    view.alpha = 0f
                    // The content starts one full height below its resting place and is animated
                    // up to translationY 0.
                    view.translationY = view.height.toFloat()
                    view.animate()
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(400)
                        .withEndAction(SwitchRunnable(dispatcher, 20))
                        .start()
                }
            }
            else -> {
                // Kind 2 and every unlisted kind land here. Only alpha is animated, starting from
                // whatever alpha the overlay already has.
                fragment.binding?.apply {
                    val overlay = viewOverlay
                    overlay.visibility = View.VISIBLE
                    overlay.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .withEndAction(SwitchRunnable(null, 18))
                        .start()
                }
            }
        }

    }
}
