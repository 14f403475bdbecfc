/*
 * Runnable that shows the close-photo button for kind 0, or the take-photo layout for other kinds,
 * when visible is true; false leaves both unchanged.
 */
package app.sketch.ui

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

class TakePhotoVisibilityTask(
    val visible: Boolean,
    val fragment: SketchVariantAFragment,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> if (visible) {
                fragment.binding.buttonCloseTakePhoto.visibility = View.VISIBLE
            }

            else -> if (visible) {
                fragment.binding.layoutTakePhoto.visibility = View.VISIBLE
            }
        }
    }
}
