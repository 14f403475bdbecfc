/*
 * Drives the level-up progress bar and links it to the rest of the sequence. ObjectAnimator sets
 * the bar's progress property, AnimationUpdateDispatcher kind 0 moves the thumb to match, and
 * LevelUpAnimationEndListener starts the content exit when the bar stops.
 */
package app.levelup

import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import app.ui2.LevelState
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment

/**
 * Animates the level-up progress bar from startProgress to endProgress over 600 ms, then hands off to
 * LevelUpAnimationEndListener for the next step.
 */
class LevelUpProgressRunnable(
    private val fragment: LevelUpFragment,
    private val startProgress: Int,
    private val endProgress: Int,
    private val isLevelUpMoment: Boolean,
    private val levelState: LevelState
) : Runnable {
    override fun run() {
        // The binding must exist when this runs, because the !! throws otherwise.
        val binding = fragment.binding!!
        ObjectAnimator.ofInt(binding.progressBar, "progress", startProgress, endProgress).apply {
            this.duration = 600
            // The accelerating curve makes the bar start slowly and reach endProgress at its
            // fastest.
            interpolator = AccelerateInterpolator()
            // isLevelUpMoment becomes the listener's withBadge flag, which decides between the
            // badge screen and the feedback result.
            addListener(
                LevelUpAnimationEndListener(
                    levelState,
                    fragment,
                    isLevelUpMoment
                )
            )
            start()
            // The thumb listener is attached after start(), and from then on each frame moves the
            // thumb in step with the bar.
            addUpdateListener(AnimationUpdateDispatcher(fragment, 0))
        }
    }
}
