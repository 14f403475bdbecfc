package app.sketch.ui

import P6.b_2
import android.graphics.drawable.Drawable
import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import sticker.DrawableWrapper

class SketchDrawableTarget(
    val fragment: SketchVariantAFragment
) : b_2<Drawable>(0) {

    override fun c(resource: Drawable) {
        // Cancels any pending capture job before the loaded image replaces the sticker.
        fragment.captureJob?.cancel(null)
        fragment.hideRecordIndicator?.let {
            // State-loss dismissal avoids an exception if the load finishes after the fragment
            // saved its state.
            if (it.isVisible) fragment.hideRecordIndicator?.dismissAllowingStateLoss()
        }
        fragment.binding?.progressBar?.visibility = View.GONE
        // Footer height is 0 when the binding or footer is absent.
        val footerH = fragment.binding?.footerLayout?.height ?: 0
        val drawableWrapper = DrawableWrapper(resource)
        fragment.binding?.stickerView?.setSticker(drawableWrapper, footerH)
        fragment.originalDrawable = resource
        fragment.stickerState = drawableWrapper
    }

    override fun g(placeholder: Drawable?) {}
}
