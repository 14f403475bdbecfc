/*
 * Applies a Boolean toggle to the lesson screen. Each variant sets row activation on the sticker
 * editor binding, and variants 0 to 2 also drive the sticker lock, camera torch or bar visibility.
 * The binding is cast without a null check, so it must exist whenever the listener is invoked.
 */
package app.dispatch2

import app.ui.binding.StickerEditorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment
import app.control.TorchControlImpl
import android.view.View
import com.xiaopo.flying.sticker.StickerView

/**
 * Reacts to a toggled flag of the lesson screen; [variant] selects the control it drives.
 */
public class LessonToggleListener(
    public val fragment: SketchLessonFragment,
    public val variant: Int,
) : Function1<Boolean, Unit> {
    override public fun invoke(enabled: Boolean) {
        when (variant) {
            0 -> {
                val binding: StickerEditorBinding = fragment.binding as StickerEditorBinding
                val stickerView: StickerView = binding.stickerView
                stickerView.setLocked(enabled)
                stickerView.invalidate()
                binding.rowFour.isActivated = enabled
            }
            1 -> {
                // Switches the torch of the bound camera, if any.
                val ctrl = fragment.cameraControl
                // cameraControl stays null until CameraStartTask binds a camera. In that case the
                // torch call is skipped, but the row and icon still change.
                ctrl?.cameraControl?.let { (it as TorchControlImpl).enableTorch(enabled) }
                val binding = fragment.binding as StickerEditorBinding
                binding.rowTwo.isActivated = enabled
                binding.iconOne.isActivated = enabled
            }
            2 -> {
                val binding = fragment.binding as StickerEditorBinding
                binding.rowOne.isActivated = enabled
                if (enabled) {
                    fragment.setBarsVisible(false)
                    binding.banner.setVisibility(View.GONE)
                } else {
                    // Turning the flag off does not restore the bars or banner hidden above; it
                    // only calls hideCameraControls.
                    fragment.hideCameraControls()
                }
            }
            else -> {
                val binding = fragment.binding as StickerEditorBinding
                binding.rowThree.isActivated = enabled
            }
        }
    }
}
