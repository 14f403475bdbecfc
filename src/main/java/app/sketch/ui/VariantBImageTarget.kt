package app.sketch.ui

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import databinding.FragmentSketchVariantBBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.xiaopo.flying.sticker.DrawableSticker

class VariantBImageTarget(
    private val fragment: SketchVariantBFragment,
    private val showControls: Boolean,
) : CustomTarget<Drawable>() {

    /**
     * Any earlier sticker is removed first, so the view only ever holds the newly loaded drawable,
     * which is also kept as originalDrawable.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // With a binding of another type, every view step below is skipped and only originalDrawable
        // is stored.
        val binding = fragment.binding as? FragmentSketchVariantBBinding
        binding?.progressLoading?.isVisible = false
        binding?.stickerView?.removeAllStickers()
        binding?.stickerView?.addSticker(DrawableSticker(resource))
        fragment.originalDrawable = resource
        if (showControls) {
            binding?.panelLayout?.isVisible = true
            binding?.animationView?.isVisible = true
            binding?.animationView?.playAnimation()
        } else {
            binding?.panelLayout?.isVisible = false
        }
    }

    /**
     * Nothing is cleared here, so the current sticker stays on screen.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
