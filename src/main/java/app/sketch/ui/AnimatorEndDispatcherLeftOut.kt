package app.sketch.ui

import android.animation.Animator
import android.view.View
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNorLoadingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import e0.w_2

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the AnimatorEndDispatcher
 * end branch for type 0 (variant A's panel animation), unchanged. No screen in the build creates
 * it with that role.
 */
private fun Animator.AnimatorListener.variantAEnd(target: Any?) {
        when (0) {
            0 -> {
                (target as SketchVariantAFragment).binding?.panelLayout?.visibility = View.GONE
                // Removes itself so later runs of this animation view don't repeat the panel hide
                // and preview update.
                target.binding?.animationView?.removeAnimatorListener(
                    this
                )
                target.updateCameraPreview(delayReset = true, skipPermissionCheck = true)
            }

        }
}
