/*
 * Glide target that, when the image arrives, cancels the fragment's collect job, closes a visible
 * loading dialog and the progress bar, and adds the drawable to the sticker view. The fragment
 * keeps the raw drawable in originalDrawable and the sticker wrapper in imageSticker.
 */
package app.sketch.ui

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.xiaopo.flying.sticker.DrawableSticker

class SketchDrawableTarget(
    val fragment: SketchVariantAFragment
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        fragment.collectJob?.cancel(null)
        fragment.loadingDialog?.let {
            if (it.isVisible) fragment.loadingDialog?.dismissAllowingStateLoss()
        }
        fragment.binding?.progressLoading?.visibility = View.GONE
        val footerH = fragment.binding?.layoutOptions?.height ?: 0
        val drawableWrapper = DrawableSticker(resource)
        fragment.binding?.stickerView?.addSticker(drawableWrapper)
        fragment.originalDrawable = resource
        fragment.imageSticker = drawableWrapper
    }

    /**
     * Nothing is released on clear, so the fragment keeps its references to the drawable.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
