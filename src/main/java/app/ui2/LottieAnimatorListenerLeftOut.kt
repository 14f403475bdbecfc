// The spinner form of LottieAnimatorListener (kind 1: a progress spinner's repeat cycle, library
// internals that nothing in the app builds). Moved here unchanged; this file stays out of the build.
package app.ui2

import android.animation.Animator
import app.spinner.SpinnerAnimator
import app.spinner.SpinnerState

/**
 * Kind, related and target select and hold the spinner animator and its state; the repeat and
 * start callbacks below cast them back to those types.
 */
class LottieAnimatorListenerLeftOut {
    constructor(spinner: SpinnerAnimator, state: SpinnerState) {
        kind = 1
        related = spinner
        target = state
    }

    fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            else -> {
                val spinner = related as SpinnerAnimator
                val state = target as SpinnerState
                // Applies the transformation at full progress so the state shows this cycle's last
                // frame before its values are copied below.
                spinner.applyTransformation(1.0f, state, true)
                // The current trims and rotation become the starting values, so the next cycle
                // begins where this one ended.
                state.startingStartTrim = state.startTrim
                state.startingEndTrim = state.endTrim
                state.startingRotation = state.rotation
                // Steps to the next color and wraps around, so with 3 colors index 2 becomes (2 +
                // 1) % 3 = 0.
                state.selectColor((state.colorIndex + 1) % state.colors.size)
                if (spinner.finishing) {
                    spinner.finishing = false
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

    /**
     * Resets rotationCount to zero at each start, so the repeat callback counts rotations from the
     * start of this run.
     */
    fun onAnimationStart(animation: Animator) {
        when (kind) {
            else -> (related as SpinnerAnimator).rotationCount = 0.0f
        }
    }
}
