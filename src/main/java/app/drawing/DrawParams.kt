/*
 * Holds the density, layout direction, canvas and size that a draw scope reads when drawing, and
 * compares instances by all four values. The three lateinit fields must be assigned before equals,
 * hashCode or toString run, since reading an unassigned lateinit property throws.
 */
package app.drawing

import geometry.Size
import graphics.Canvas
import units.Density
import units.LayoutDirection

internal class DrawParams {

    internal lateinit var density: Density

    internal lateinit var layoutDirection: LayoutDirection

    internal lateinit var canvas: Canvas

    /**
     * Only size has an initial value, a zero size, so it is the one field that is safe to read on
     * a fresh instance.
     */
    internal var size: Size = Size(0L)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawParams) return false

        if (this.density != other.density) return false
        if (this.layoutDirection != other.layoutDirection) return false
        if (this.canvas != other.canvas) return false
        if (this.size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawParams(density=$density, layoutDirection=$layoutDirection, canvas=$canvas, " +
            "size=${size})"
    }
}
