/*
 * Builds an ObjectAnimator that drives the loading binding's progress bar from 1 to 99 and starts
 * it. It then stores the animator in fragment.animator. Update and end events go to dispatcher
 * objects built with the fragment.
 */
package app.rallenor.ui

import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import app.levelup.AnimationUpdateDispatcher
import app.sketch.ui.AnimatorEndDispatcher
import databinding.EmojiMixLoadingBinding as FragmentRalleNorLoadingBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RalleNorConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment

// Runs the loading progress for the configured time, 3 seconds when none is set
internal class RalleNorLoadingAnimation(private val fragment: RalleNorLoadingFragment) : suspend (RalleNorConfig?) -> Unit {

    override suspend fun invoke(config: RalleNorConfig?) {
        val seconds = config?.timeLoading ?: 3.0f
        // Seconds are turned into milliseconds and the fraction is dropped: 2.5 gives 2500, and a
        // null config gives 3000.
        val duration = (seconds * 1000).toLong()
        val animator = ObjectAnimator.ofInt((fragment.binding as FragmentRalleNorLoadingBinding).progressBar, "progress", 1, 99)
        animator.duration = duration
        // AccelerateInterpolator makes the bar start slowly and speed up toward 99.
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener(AnimationUpdateDispatcher(fragment, 8))
        animator.addListener(AnimatorEndDispatcher(fragment, 3))
        animator.start()
        fragment.animator = animator
    }
}
