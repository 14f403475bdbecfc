package app.levelup

import android.animation.ValueAnimator
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable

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
