/*
 * Handles taps on the tool option labels of the variant-A sketch screen. Kind 0 picks a camera
 * zoom step by index, and other kinds toggle a grid choice. Both then refresh the option selector
 * for the function.
 */
package app.sketch.ui

import android.widget.TextView
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchToolFunction
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

class ToolOptionClickAction(
    val fragment: SketchVariantAFragment,
    val index: Int,
    val function: SketchToolFunction,
    val kind: Int
) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        when (kind) {
            0 -> {
                val b = fragment
                val cam = b.cameraHelper
                // An index that is negative or past the end of zoomRatios leaves zoom unchanged,
                // but the selector is still shown.
                if (index >= 0) {
                    val zoomLevels = cam.zoomRatios
                    if (index < zoomLevels.size) {
                        cam.zoomIndex = index
                        cam.setZoomRatio(zoomLevels[index])
                    }
                }
                b.showOptionSelector(function)
                Unit
            }

            else -> {
                val b = fragment
                // Tapping the current grid clears it: with gridIndex 2, index 2 gives -1 and index
                // 3 gives 3.
                b.gridIndex = if (b.gridIndex == index) -1 else index
                b.updateGrid()
                b.showOptionSelector(function as SketchToolFunction)
                Unit
            }
        }
    }
}
