/*
 * Routes animator callbacks to one of several targets chosen by the integer type, so one listener
 * class serves different screens. Only onAnimationEnd acts; the start, cancel and repeat callbacks
 * branch on type but do nothing. Each end branch casts target without a check, so the caller must
 * pair type with a target of the matching kind or a ClassCastException is thrown when the
 * animation ends.
 */
package app.sketch.ui

import android.animation.Animator
import android.view.View
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/**
 * The meaning of target depends on type: 0 expects a SketchVariantAFragment, 1 a nullable
 * function, 2 a Runnable, and any other value a RalleNorLoadingFragment.
 */
class AnimatorEndDispatcher(
    val target: Any?,
    val type: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                (target as SketchVariantAFragment).binding?.layoutGuideZoom?.visibility = View.GONE
                // Detaching this listener means later runs of the guide animation no longer hide
                // the guide or refocus.
                target.binding?.guideZoomAnimation?.removeAnimatorListener(
                    this
                )
                target.postFocus(showIndicator = true, isLocked = true)
            }

            1 -> {
                // A null target is accepted here and simply skips the call.
                val callback = target as (() -> Unit)?
                callback?.invoke()
            }

            2 -> {
                AppUtils.logDebug("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd")
                (target as Runnable).run()
            }

            else -> {
                target as RalleNorLoadingFragment
                // Skips navigation if the animation ends after the fragment has left its activity.
                if (target.isAdded) {
                    AppUtils.navigateTo(target, 2131362276, null)
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (type) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    private fun ignoreFlashStart(animation: Animator) {}

    private fun ignoreFlashCancel(animation: Animator) {}

    private fun ignoreFlashRepeat(animation: Animator) {}

    private fun ignoreLoadingStart(animation: Animator) {}

    private fun ignoreLoadingCancel(animation: Animator) {}

    private fun ignoreLoadingRepeat(animation: Animator) {}
}
