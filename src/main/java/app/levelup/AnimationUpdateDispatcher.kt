package app.levelup

import android.animation.ValueAnimator
import androidx.camera.view.ScreenFlashView
import app.ads2.ConfigHelper
import app.dispatch3.DoubleTapDetector
import app.helpers.AppUtils
import app.overlay.FadeOverlayView
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.level.LevelUpFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment

/**
 * One update listener shared by many animations. kind picks the branch, and target must be the
 * type that branch casts to, or the first frame throws ClassCastException.
 */
class AnimationUpdateDispatcher(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val progress = animation.animatedValue as Int
                val fragment = target as LevelUpFragment
                // The offset assumes a 0..100 progress scale: a 300 px bar at 50 puts the thumb at
                // 150 px.
                val paddingX = fragment.binding!!.progressBar.width * progress / 100f
                fragment.binding!!.ivProgressThumb.translationX = paddingX
            }

            1 -> {
                val alpha = animation.animatedValue as Float
                val detector = target as DoubleTapDetector;
                detector.targetView.alpha = alpha
            }

            2 -> {
                val value = animation.animatedValue as Int
                val fragment = target as ValdeTorFragment
                val binding = fragment.binding!!
                binding.tvPercent.text = "$value%"
            }

            3 -> {
                val value = animation.animatedValue as Int
                val binding = (target as SplashFragment).binding
                // The binding is null once the view is gone, so later frames are ignored.
                if (binding != null) {
                    val progressBar = binding.progressBar
                    val ivProgressThumb = binding.ivProgressThumb
                    val barWidth = progressBar.width
                    val thumbWidth = ivProgressThumb.width / 1.2f

                    // Width is 0 before layout, which would push the thumb to a negative offset,
                    // so the frame is skipped.
                    if (barWidth > 0) {
                        // The thumb is pulled back by its width divided by 1.2: a 400 px bar at 25
                        // with a 60 px thumb gives 100 - 50 = 50 px.
                        val translationX = barWidth * (value / 100f) - thumbWidth
                        ivProgressThumb.translationX = translationX
                    }
                }
            }

            4 -> {
                val context = target as ConfigHelper
                context.progress = animation.animatedValue as Float
                context.invalidate(context.bounds)
            }

            5 -> {
                val context = target as app.widget.ConfigHelper
                context.progress = animation.animatedValue as Float
                context.invalidate(context.bounds)
            }

            6 -> {
                val fadeOverlayView = target as FadeOverlayView;
                val value = animation.animatedValue as Float
                // Paint alpha runs from 0 to 255, so a fraction of 0.5 becomes 127.
                fadeOverlayView.paint.alpha = value.let { fraction -> (fraction * 255).toInt() }
                fadeOverlayView.alphaFraction = value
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
                // This uses the same thumb placement and null and zero-width guards as kind 3.
                if (binding != null) {
                    val progressBar = binding.progressBar
                    val ivProgressThumb = binding.ivProgressThumb
                    val barWidth = progressBar.width
                    val thumbWidth = ivProgressThumb.width / 1.2f

                    if (barWidth > 0) {
                        val translationX = barWidth * (progress / 100f) - thumbWidth
                        ivProgressThumb.translationX = translationX
                    }
                }
            }

        }

    }
}
