package app.levelup

import android.animation.ValueAnimator
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import app.ads2.ConfigHelper
import app.dispatch3.DoubleTapDetector
import app.overlay.FadeOverlayView
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash.SplashFragment

/*
 * Left out of the build: the branch of AnimationUpdateDispatcher that is Lottie's own progress
 * listener (LottieDrawable's private fields, a newer Lottie's AsyncUpdates). No part of the app
 * creates the dispatcher for a LottieDrawable.
 */
private fun lottieBranch(target: Any, animation: ValueAnimator, kind: Int) {
        when (kind) {
            else -> {
                val title = target as LottieDrawable;
                // A null asyncUpdates counts as AUTOMATIC. Only ENABLED just invalidates; every
                // other mode pushes the animator's absolute progress into the composition layer.
                when (title.asyncUpdates ?: AsyncUpdates.AUTOMATIC) {
                    AsyncUpdates.ENABLED -> {
                        title.invalidateSelf()
                    }

                    else -> {
                       title.compositionLayer?.setProgress(title.animator.animatedValueAbsolute)
                    }
                }
            }
        }
}

/*
 * Left out of the build: the branches of AnimationUpdateDispatcher for targets that nothing creates
 * the dispatcher for (a double-tap detector's view, two progress drawables, a fade overlay, and the
 * splash screen, which runs its own progress listener), moved here unchanged.
 */
private fun otherVersionBranches(target: Any, animation: ValueAnimator, kind: Int) {
        when (kind) {
            1 -> {
                val alpha = animation.animatedValue as Float
                val detector = target as DoubleTapDetector;
                detector.targetView.alpha = alpha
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

        }
}
