/*
 * Receives Glide drawables and hands them to one of two fragments. Variant 1 casts the fragment to
 * SketchFragment and adds the image as a sticker, while every other variant, including 0, casts it
 * to EditPhotoFragment and shows the image in the photo view. A fragment of the other type fails
 * with ClassCastException. Clearing is ignored in all variants.
 */
package app.dispatch2

import android.graphics.drawable.Drawable
import android.view.View
import base.BaseFragment
import com.xiaopo.flying.sticker.DrawableSticker
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.ui.binding.CameraScreenBinding
import databinding.EditPhotoBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

/**
 * Delivers a loaded drawable to the screen selected by [variant].
 */
class ImageTarget(
    val fragment: BaseFragment<*>,
    val variant: Int,
) : CustomTarget<Drawable>() {

    private fun setPlaceholder(drawable: Drawable) = Unit

    private fun setErrorDrawable(drawable: Drawable) = Unit

    private fun setFallbackDrawable(drawable: Drawable) = Unit

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (variant) {
            1 -> {
                val fragment = fragment as SketchFragment
                val loaded = resource as Drawable
                (fragment.binding as CameraScreenBinding?)?.progressLoading?.visibility = View.GONE
                (fragment.binding as CameraScreenBinding?)?.stickerView?.addSticker(DrawableSticker(loaded))
                // Stored even when the binding is null, while the view updates around it are
                // skipped through the safe calls.
                fragment.placeholderDrawable = loaded
                (fragment.binding as CameraScreenBinding?)?.panelLayout?.visibility = View.VISIBLE
                (fragment.binding as CameraScreenBinding?)?.animationView?.visibility = View.VISIBLE
                (fragment.binding as CameraScreenBinding?)?.animationView?.playAnimation()
            }
            else -> {
                val fragment = fragment as EditPhotoFragment
                val loaded = resource as Drawable
                // Both view-model fields refer to the same drawable instance, and refreshPreview
                // runs last, so it sees them and the photo view already set.
                fragment.viewModel.originalDrawable = loaded
                fragment.viewModel.previewDrawable = loaded
                (fragment.binding as EditPhotoBinding?)?.photoView?.setImageDrawable(loaded)
                fragment.refreshPreview()
            }
        }
    }

    /**
     * Nothing set in onResourceReady is undone when Glide clears the load.
     */
    override fun onLoadCleared(placeholder: Drawable?) = when (variant) {
        0 -> Unit
        1 -> Unit
        else -> Unit
    }
}
