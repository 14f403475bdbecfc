package app.dispatch2

import android.graphics.drawable.Drawable
import android.view.View
import app.base.BaseFragment
import app.sticker.DrawableWrapper
import app.target.DrawableTarget
import app.ui.binding.CameraScreenBinding
import app.ui.binding.EditPhotoBinding
import app.ui.binding.StickerEditorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

/**
 * Delivers a loaded drawable to the screen selected by [variant].
 */
class ImageTarget(
    val fragment: BaseFragment,
    val variant: Int,
) : DrawableTarget(0) {

    /**
     * These three hooks accept a drawable and do nothing.
     */
    private fun setPlaceholder(drawable: Drawable) = Unit

    private fun setErrorDrawable(drawable: Drawable) = Unit

    private fun setFallbackDrawable(drawable: Drawable) = Unit

    /**
     * resource must be a Drawable, and any other type throws ClassCastException.
     */
    override fun onImageReady(resource: Any) {
        when (variant) {
            0 -> {
                val fragment = fragment as SketchLessonFragment
                val loaded = resource as Drawable
                (fragment.binding as StickerEditorBinding?)?.progressBar?.visibility = View.GONE
                // With no stickers yet the image is added through a. Otherwise it goes through q
                // with true.
                if ((fragment.binding as StickerEditorBinding?)?.stickerView?.stickerCount == 0) {
                    (fragment.binding as StickerEditorBinding?)?.stickerView?.a(DrawableWrapper(loaded))
                } else {
                    (fragment.binding as StickerEditorBinding?)?.stickerView?.q(DrawableWrapper(loaded), true)
                }
                fragment.placeholderDrawable = loaded
            }
            1 -> {
                val fragment = fragment as SketchFragment
                val loaded = resource as Drawable
                (fragment.binding as CameraScreenBinding?)?.progressBar?.visibility = View.GONE
                (fragment.binding as CameraScreenBinding?)?.stickerView?.a(DrawableWrapper(loaded))
                // This is kept on the fragment even when the binding is null.
                fragment.loadedDrawable = loaded
                (fragment.binding as CameraScreenBinding?)?.panelLayout?.visibility = View.VISIBLE
                (fragment.binding as CameraScreenBinding?)?.animationView?.visibility = View.VISIBLE
                (fragment.binding as CameraScreenBinding?)?.animationView?.playAnimation()
            }
            else -> {
                val fragment = fragment as EditPhotoFragment
                val loaded = resource as Drawable
                // Original and preview start as the same drawable before refreshPreview runs.
                fragment.viewModel.originalDrawable = loaded
                fragment.viewModel.previewDrawable = loaded
                (fragment.binding as EditPhotoBinding?)?.photoView?.setImageDrawable(loaded)
                fragment.refreshPreview()
            }
        }
    }

    /**
     * Clearing leaves the views untouched for every variant.
     */
    override fun onImageCleared(drawable: Drawable?) = when (variant) {
        0 -> Unit
        1 -> Unit
        else -> Unit
    }
}
