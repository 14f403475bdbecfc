/*
 * Dispatches clicks and callbacks on the variant-A sketch screen by kind: going back, starting or
 * stopping video recording, taking a photo and closing the add-text panel. Each branch first casts
 * its argument to the view or value type that kind expects, so a wrong pairing throws
 * ClassCastException. It then calls into the fragment and returns Unit.
 */
package app.sketch.ui

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

class CameraControlAction(
    val fragment: SketchVariantAFragment,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val b = fragment
        return when (kind) {
            0 -> {
                (o as ImageView)
                b.onBackClick()
                Unit
            }

            1 -> {
                (o as Boolean)
                // The Boolean is only cast; its value does not change what happens.
                b.navigateBack()
                Unit
            }

            2 -> {
                (o as AppCompatImageView)
                // Kinds 2 and 3 act the same. A running recording is closed, with any exception
                // printed and swallowed; otherwise a new one is started.
                if (b.isRecording) {
                    try {
                        b.recording?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    b.startRecording()
                }
                Unit
            }

            3 -> {
                (o as LinearLayout)
                if (b.isRecording) {
                    try {
                        b.recording?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    b.startRecording()
                }
                Unit
            }

            4 -> {
                (o as AppCompatImageView)
                AppUtils.logFragmentEventDefault(b, "sketch_click_take_photo", null, 6)
                b.takePhoto(SketchClickHandler(b, 24))
                Unit
            }

            else -> {
                (o as ImageView)
                AppUtils.logFragmentEventDefault(b, "text_art_click_x", null, 6)
                b.hideAddTextLayout()
                Unit
            }
        }
    }
}
