package app.ui2

import android.animation.Animator
import android.view.View
import app.spinner.SpinnerAnimator
import app.spinner.SpinnerState
import com.airbnb.lottie.LottieAnimationView

/**
 * Kind 0 hides a Lottie view and its companion views when playback ends; kind 1 drives the
 * spinner's repeat cycle.
 */
class LottieAnimatorListener : Animator.AnimatorListener {
    val kind: Int
    val target: Any?
    val related: Any?

    constructor(spinner: SpinnerAnimator, state: SpinnerState) {
        kind = 1
        related = spinner
        target = state
    }

    constructor(animationView: LottieAnimationView, views: Array<View?>) {
        kind = 0
        target = animationView
        related = views
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Detaching here stops the listener from acting on a later playback.
            0 -> (target as LottieAnimationView).removeAnimatorListener(this)
            else -> {}
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val animationView = target as LottieAnimationView
                try {
                    animationView.setVisibility(View.INVISIBLE)
                    for (angleView in related as Array<View?>) {
                        // Null entries in the array are skipped.
                        angleView?.setVisibility(View.INVISIBLE)
                    }
                    animationView.removeAnimatorListener(this)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            else -> {}
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            0 -> {}
            else -> {
                val spinner = related as SpinnerAnimator
                val state = target as SpinnerState
                // Snap to the cycle's end before recording it as the next cycle's starting values.
                spinner.applyTransformation(1.0f, state, true)
                state.startingStartTrim = state.startTrim
                state.startingEndTrim = state.endTrim
                state.startingRotation = state.rotation
                // Wraps around the palette: with 3 colours, index 2 moves to 0.
                state.selectColor((state.colorIndex + 1) % state.colors.size)
                if (spinner.finishing) {
                    spinner.finishing = false
                    // Cancel is a no-op here for kind 1, and the restart calls onAnimationStart,
                    // which resets rotationCount.
                    animation.cancel()
                    animation.setDuration(1332L)
                    animation.start()
                    if (state.showArrow) {
                        state.showArrow = false
                    }
                } else {
                    spinner.rotationCount += 1.0f
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {}
            else -> (related as SpinnerAnimator).rotationCount = 0.0f
        }
    }
}
