/*
 * Waits for a LottieAnimationView's animation to finish, then makes the view and each non-null
 * view in related invisible and unregisters itself. On cancel it only unregisters and leaves
 * visibility unchanged. The fields are typed Any? and cast back according to kind. Only kind 0 has
 * a constructor, so the other branches do nothing.
 */
package app.ui2

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Kind 0 hides a Lottie view and its companion views when playback ends.
 */
class LottieAnimatorListener : Animator.AnimatorListener {
    val kind: Int
    val target: Any?
    val related: Any?

    constructor(animationView: LottieAnimationView, views: Array<out View?>) {
        kind = 0
        target = animationView
        related = views
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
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
                    // Null entries in the array are skipped.
                    for (angleView in related as Array<out View?>) {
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
            else -> {}
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }
}
