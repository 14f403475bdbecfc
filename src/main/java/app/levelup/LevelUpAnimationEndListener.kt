/*
 * Reacts to the end of the progress bar animation by sliding the content block up while fading it
 * out. When that finishes, RunnableTask code 8 runs as the end action, holding the block and a
 * LevelUpBindFunction for this level state.
 */
package app.levelup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.AccelerateDecelerateInterpolator
import app.work.RunnableTask
import app.ui2.LevelState
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment

class LevelUpAnimationEndListener(
    private val levelInfo: LevelState,
    private val fragment: LevelUpFragment,
    private val withBadge: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // If the view binding is already gone when the animation ends, nothing happens.
        val binding = fragment.binding ?: return
        val llContent = binding.llContent

        val bindFunction = LevelUpBindFunction(
            levelInfo,
            fragment,
            withBadge
        )

        llContent.animate()
            .alpha(0f)
            .translationY(-(llContent.height * 2f))
            .setDuration(400)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction(RunnableTask(8, llContent, bindFunction))
            .start()
    }
}
