/*
 * Pairs a linear gradient brush and alpha as a foreground style without a color id.
 */
package graphics.brush

import paint.Color
import paint.LinearGradientBrush

data class BrushStyle(
    override val value: LinearGradientBrush,
    override val alpha: Float
) : ForegroundStyle {
    override val styleId: Long
        get() = Color.unspecified
}
