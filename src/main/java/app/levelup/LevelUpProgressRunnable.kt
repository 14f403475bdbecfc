package app.levelup

import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import app.ui2.LevelState
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment

/**
 * Animates the level-up progress bar from startValue to endValue over 600 ms, then hands off to
 * LevelUpAnimationEndListener for the next step.
 */
class LevelUpProgressRunnable(
    private val fragment: LevelUpFragment,
    private val startValue: Int,
    private val endValue: Int,
    private val withBadge: Boolean,
    private val levelInfo: LevelState
) : Runnable {
    override fun run() {
        // Throws if the fragment's view binding has been cleared before this runnable runs.
        val binding = fragment.binding!!
        ObjectAnimator.ofInt(binding.progressBar, "progress", startValue, endValue).apply {
            this.duration = 600
            interpolator = AccelerateInterpolator()
            addListener(
                LevelUpAnimationEndListener(
                    levelInfo,
                    fragment,
                    withBadge
                )
            )
            start()
            addUpdateListener(AnimationUpdateDispatcher(fragment, 0))
        }
    }
}
