/*
 * Turns slider changes into sticker overlay alpha for the lesson or sketch screen. Variants other
 * than 0 and 1 ignore the change, and fromUser is never checked.
 */
package app.dispatch2

import base.BaseFragment
import app.helpers.AppUtils
import app.ui.binding.CameraScreenBinding
import app.ui.binding.StickerEditorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import com.google.android.material.slider.Slider

/**
 * Maps a slider value onto the overlay alpha of the screen selected by [variant],
 * keeping the overlay at least 10% opaque.
 */
class SliderOpacityListener(val fragment: BaseFragment<*>, val variant: Int) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (variant) {
            // Alpha is value * 0.9 + 0.1, so 0 gives 0.1, 0.5 gives 0.55 and 1 gives 1.0.
            0 -> {
                val fragment = fragment as SketchLessonFragment
                (fragment.binding as StickerEditorBinding).stickerView.alpha = ((value * 9 / 10).toFloat() + 0.1f)
            }
            1 -> {
                val fragment = fragment as SketchFragment
                // The event is logged only while isReady is true, and the flag is then cleared, so
                // repeated drags log once.
                if (fragment.isReady) {
                    AppUtils.logFragmentEventDefault(fragment, "sketch_adjust_opacity")
                    fragment.isReady = false
                }
                (fragment.binding as CameraScreenBinding).stickerView.alpha = ((value * 9 / 10).toFloat() + 0.1f)
            }
        }
    }
}
