/*
 * Turns draw calls into canvas calls on the canvas stored in drawParams, building the paint for
 * each call from one of two lazily created holders chosen by the draw style. Arc, oval and
 * round-rect calls go through configurePaint, which sets a solid colour. Image and path calls go
 * through createPaint, which applies a brush or falls back to black. Both helpers write a paint
 * property only when it differs from the requested value. The holders therefore carry state from
 * one call to the next, and each call must set every property it depends on.
 */
package app.drawing

import android.graphics.Paint
import android.graphics.PathEffect
import geometry.CornerRadius
import geometry.Offset
import geometry.Size
import graphics.BlendMode
import graphics.Brush
import graphics.Color
import graphics.ColorFilter
import graphics.FilterQuality
import graphics.ImageBitmap
import graphics.Path
import graphics.StrokeCap
import graphics.StrokeJoin
import graphics.newHolder
import ads.interstitial.MultiRoleHandler
import painting.PaintHolder
import units.IntOffset
import units.IntSize
import units.LayoutDirection

/**
 * Draw scope that forwards primitive drawing calls to the canvas held in [drawParams],
 * reusing one fill paint and one stroke paint.
 */
internal class PaintingDrawScope : DrawScope {

    /**
     * Starts from DefaultDensity, left-to-right layout, a new CanvasImpl and a zero size; the
     * density and layoutDirection getters below read straight from these values.
     */
    internal val drawParams: DrawParams = DrawParams().apply {
        density = DefaultDensity
        layoutDirection = LayoutDirection.Ltr
        canvas = CanvasImpl()
        size = Size(0L)
    }

    override val drawContext: MultiRoleHandler = MultiRoleHandler(this)

    /**
     * Created on first use by selectPaint and reused for every later call with the same style.
     * Settings left by one call stay in place until a later call overwrites them.
     */
    private var strokePaint: PaintHolder? = null
    private var fillPaint: PaintHolder? = null

    override val density: Float
        get() = drawParams.density.density
    override val fontScale: Float
        get() = drawParams.density.fontScale
    override val layoutDirection: LayoutDirection
        get() = drawParams.layoutDirection

    override fun drawArc(
        color: Color,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        // The canvas takes left, top, right and bottom bounds, so the size is added to topLeft.
        // For example, topLeft (10, 20) with size 30x40 gives bounds 10, 20, 40, 60.
        drawParams.canvas.drawArc(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            startAngle,
            sweepAngle,
            configurePaint(color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun drawImage(
        image: ImageBitmap,
        topLeft: Offset,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        // With no brush, createPaint resets the paint to black at the given alpha. Filter quality
        // is fixed at 1 here, while drawImageRect passes the caller's value.
        drawParams.canvas.drawImage(
            image,
            topLeft,
            createPaint(
                null, style, alpha, colorFilter, blendMode,
                FilterQuality(1)
            )
        )
    }

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: IntOffset,
        srcSize: IntSize,
        dstOffset: IntOffset,
        dstSize: IntSize,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality
    ) {
        drawParams.canvas.drawImageRect(
            image, srcOffset, srcSize, dstOffset, dstSize,
            createPaint(
                null, style, alpha, colorFilter, blendMode,
                filterQuality
            )
        )
    }

    override fun drawPath(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        // The brush configures the paint through applyTo, using the alpha and this scope's size.
        drawParams.canvas.drawPath(
            path,
            createPaint(brush, style, alpha, colorFilter, blendMode, FilterQuality(1))
        )
    }
    override fun drawOval(
        color: Color,
        topLeft: Offset,
        size: Size,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        drawParams.canvas.drawOval(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            configurePaint(color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun drawRoundRect(
        color: Color,
        topLeft: Offset,
        size: Size,
        cornerRadius: CornerRadius,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ) {
        // The corner radius passes its x and y radii separately, so corners can be elliptical.
        drawParams.canvas.drawRoundRect(
            topLeft.x,
            topLeft.y,
            topLeft.x + size.width,
            topLeft.y + size.height,
            cornerRadius.x,
            cornerRadius.y,
            configurePaint(color, style, alpha, colorFilter, blendMode)
        )
    }

    /**
     * Configure the paint for [style] to draw rect, oval and arc primitives with a solid color.
     */
    private fun configurePaint(
        brushColor: Color,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode
    ): PaintHolder {
        // Fill and stroke keep separate holders, so a solid-colour call changes only the paint for
        // its own style.
        val paint = selectPaint(style)
        var color = brushColor
        // The requested alpha scales the colour's own alpha instead of replacing it. For example,
        // a colour alpha of 0.8 with alpha 0.5 draws at 0.4.
        if (alpha != 1.0f) {
            color = brushColor.copy(alpha = brushColor.alpha * alpha)
        }
        if (Color(paint.paint.color) != color) {
            paint.setColor(color)
        }
        // A shader left over from a brush call would take priority over the solid colour, so it is
        // cleared. It is cleared on both the holder and the underlying paint so that the two stay
        // in step.
        if (paint.shader != null) {
            paint.shader = null
            paint.paint.shader = null
        }
        if (paint.colorFilter != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode)
        }
        // Solid-color primitives always draw with filter quality 1, i.e. bitmap filtering on
        if (FilterQuality(if (paint.paint.isFilterBitmap) 1 else 0) != FilterQuality(1)) {
            paint.paint.isFilterBitmap = FilterQuality(1) != FilterQuality(0)
        }
        return paint
    }

    /**
     * Configure the paint for [style] from an optional brush; without a brush it is reset
     * to black with the given alpha.
     **/
    private fun createPaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: BlendMode,
        filterQuality: FilterQuality
    ): PaintHolder {
        // This helper serves drawImage, drawImageRect and drawPath; only drawPath passes a brush.
        val p = selectPaint(style)
        if (brush != null) {
            brush.applyTo(alpha, size, p)
        } else {
            if (p.shader != null) {
                p.shader = null
                p.paint.shader = null
            }
            if (Color(p.paint.color) != Color.Black) {
                p.setColor(Color.Black)
            }
            // The paint stores alpha as 0 to 255, so it is scaled to 0 to 1 before comparing. A
            // stored 255 gives 1.0, which matches the default alpha, so nothing is written.
            if (p.paint.alpha / 255.0f != alpha) {
                p.setAlpha(alpha)
            }
        }
        if (p.colorFilter != colorFilter) {
            p.setColorFilter(colorFilter)
        }
        if (p.blendMode != blendMode) {
            p.setBlendMode(blendMode)
        }
        // Bitmap filtering is on for any quality other than 0, while the current state maps back
        // to only 0 or 1. For example, a request for FilterQuality(2) on a filtering paint
        // compares 1 with 2 and writes true again.
        if (FilterQuality(if (p.paint.isFilterBitmap) 1 else 0) != filterQuality) {
            p.paint.isFilterBitmap = filterQuality != FilterQuality(0)
        }
        return p
    }

    /**
     * Fill maps to the holder of kind 0 and Stroke to the holder of kind 1. For a stroke, the
     * width, cap, miter and join are copied from the Stroke style on every call. Any other
     * DrawStyle throws NoWhenBranchMatchedException.
     */
    private fun selectPaint(drawStyle: DrawStyle): PaintHolder {
        return when (drawStyle) {
            Fill -> {
                var fill = fillPaint
                if (fill == null) {
                    fill = newHolder()
                    fill.setKind(0)
                    fillPaint = fill
                }
                fill
            }
            is Stroke -> {
                var stroke = strokePaint
                if (stroke == null) {
                    stroke = newHolder()
                    stroke.setKind(1)
                    strokePaint = stroke
                }
                val strokePaint = stroke.paint
                if (strokePaint.strokeWidth != drawStyle.width) {
                    stroke.paint.strokeWidth = drawStyle.width
                }
                // Maps the Android cap back to a StrokeCap value, with BUTT as 0, ROUND as 1 and
                // SQUARE as 2. Any other value counts as 0.
                val currentCap = when (strokePaint.strokeCap) {
                    Paint.Cap.BUTT -> StrokeCap(0)
                    Paint.Cap.ROUND -> StrokeCap(1)
                    Paint.Cap.SQUARE -> StrokeCap(2)
                    else -> StrokeCap(0)
                }
                if (currentCap != drawStyle.cap) {
                    stroke.setStrokeCap(drawStyle.cap)
                }
                if (strokePaint.strokeMiter != drawStyle.miter) {
                    stroke.paint.strokeMiter = drawStyle.miter
                }
                // In the join mapping, ROUND is 1 and BEVEL is 2, which is not the order of
                // Paint.Join's constants.
                val currentJoin = when (strokePaint.strokeJoin) {
                    Paint.Join.MITER -> StrokeJoin(0)
                    Paint.Join.BEVEL -> StrokeJoin(2)
                    Paint.Join.ROUND -> StrokeJoin(1)
                    else -> StrokeJoin(0)
                }
                if (currentJoin != drawStyle.join) {
                    stroke.setStrokeJoin(drawStyle.join)
                }
                // Neither side carries a path effect, so this never changes the paint
                val currentPathEffect: PathEffect? = null
                val requestedPathEffect: PathEffect? = null
                if (currentPathEffect != requestedPathEffect) {
                    stroke.paint.pathEffect = null
                }
                stroke
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
