package app.dispatch2

// Cases moved unchanged out of SliderOpacityListener.kt; this file stays out of the build. Nothing
// in the app constructs SliderOpacityListener with these numbers, and they call library internals
// or classes that this version of the app does not hold.

import app.ui.binding.DrawingScreenBinding
import app.ui.binding.GalleryScreenBinding
import app.ui.binding.TraceScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.trace.TraceFragment

private fun SliderOpacityListener.leftOutCases(): Any? {
    when (0) {
            2 -> {
                val fragment = fragment as SketchVariantAFragment
                // Here isVisibleState serves as the first-change flag and is cleared after the
                // single log.
                if (fragment.isVisibleState) {
                    AppUtils.logFragmentEventDefault(fragment, "sketch_adjust_opacity", null, 6)
                    fragment.isVisibleState = false
                }
                (fragment.binding as DrawingScreenBinding).stickerView.alpha = ((value * 9 / 10).toFloat() + 0.1f)
            }
            3 -> {
                val fragment = fragment as SketchVariantBFragment
                if (fragment.firstOpacityChange) {
                    AppUtils.logFragmentEventDefault(fragment, "sketch_adjust_opacity", null, 6)
                    fragment.firstOpacityChange = false
                }
                (fragment.binding as GalleryScreenBinding).stickerView.alpha = ((value * 9 / 10).toFloat() + 0.1f)
            }
            else -> {
                // Every variant above 3 lands here and fades the preview view rather than a
                // sticker view.
                val fragment = fragment as TraceFragment
                (fragment.binding as TraceScreenBinding).previewView.alpha = ((value * 9 / 10).toFloat() + 0.1f)
            }
    }
    return null
}
