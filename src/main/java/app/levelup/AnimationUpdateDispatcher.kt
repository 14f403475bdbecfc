/*
 * Turns each frame of a ValueAnimator into a view change for one of several screens, with the
 * behaviour picked by the kind code given at construction. Kind 0 moves the level-up progress
 * thumb, kind 2 writes a percentage label, kind 7 sets a ScreenFlashView's alpha and kind 8 moves
 * a loading-screen thumb; any other kind ignores the frame. The target is cast to the type its
 * kind expects, so each kind must be paired with the matching target. Kinds 0, 2 and 8 need an Int
 * animated value and kind 7 needs a Float.
 */
package app.levelup

import android.animation.ValueAnimator
import androidx.camera.view.ScreenFlashView
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment

class AnimationUpdateDispatcher(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val progress = animation.animatedValue as Int
                val fragment = target as LevelUpFragment
                // The thumb offset is the same fraction of the bar width as progress is of 100: a
                // 400 px bar at 25 gives 100 px.
                val paddingX = fragment.binding!!.progressBar.width * progress / 100f
                // The binding must still exist on every frame, because the !! above throws
                // otherwise.
                fragment.binding!!.ivProgressThumb.translationX = paddingX
            }

            2 -> {
                val value = animation.animatedValue as Int
                val fragment = target as ValdeTorFragment
                val binding = fragment.binding!!
                binding.tvPercent.text = "$value%"
            }

            7 -> {
                val v = target as ScreenFlashView;
                AppUtils.logDebug(
                    "ScreenFlashView",
                    "animateToFullOpacity: value = ${animation.animatedValue as Float}"
                )
                v.alpha = animation.animatedValue as Float
            }

            8 -> {
                val progress = animation.animatedValue as Int
                val binding = (target as RalleNorLoadingFragment).binding
                // A null binding skips the frame instead of failing.
                if (binding != null) {
                    val progressBar = binding.progressBar
                    val ivProgressThumb = binding.ivProgressThumb
                    val barWidth = progressBar.width
                    // Only the thumb width divided by 1.2 is subtracted, so the thumb sits just
                    // behind the progress point: a 500 px bar at 50 with a 60 px thumb gives 250 −
                    // 50 = 200 px.
                    val thumbWidth = ivProgressThumb.width / 1.2f

                    // Before layout the bar width is 0, so the thumb keeps its current position.
                    if (barWidth > 0) {
                        val translationX = barWidth * (progress / 100f) - thumbWidth
                        ivProgressThumb.translationX = translationX
                    }
                }
            }

        }

    }
}
