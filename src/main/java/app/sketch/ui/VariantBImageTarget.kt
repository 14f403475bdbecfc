package app.sketch.ui

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import app.ui.binding.GalleryScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.xiaopo.flying.sticker.DrawableSticker

class VariantBImageTarget(
    private val fragment: SketchVariantBFragment,
    private val showControls: Boolean,
) : P6.b_2<Drawable>(0) {

    /**
     * Any earlier sticker is removed first, so the view only ever holds the newly loaded drawable,
     * which is also kept as photoDrawable.
     */
    override fun c(resource: Drawable) {
        // With a binding of another type, every view step below is skipped and only photoDrawable
        // is stored.
        val binding = fragment.binding as? GalleryScreenBinding
        binding?.progressBar?.isVisible = false
        binding?.stickerView?.removeAllStickers()
        binding?.stickerView?.addSticker(DrawableSticker(resource))
        fragment.photoDrawable = resource
        if (showControls) {
            binding?.panelLayout?.isVisible = true
            binding?.animationView?.isVisible = true
            binding?.animationView?.e()
        } else {
            binding?.panelLayout?.isVisible = false
        }
    }

    /**
     * Nothing is cleared here, so the current sticker stays on screen.
     */
    override fun g(placeholder: Drawable?) = Unit
}
