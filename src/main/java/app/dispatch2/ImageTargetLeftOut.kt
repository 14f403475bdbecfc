package app.dispatch2

// Cases moved unchanged out of ImageTarget.kt; this file stays out of the build. Nothing in the app
// constructs ImageTarget with these numbers, and they call library internals or classes that this
// version of the app does not hold.

import app.ui.binding.StickerEditorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment

import app.sticker.DrawableWrapper

private fun ImageTarget.leftOutCases(): Any? {
    when (0) {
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
    }
    return null
}
