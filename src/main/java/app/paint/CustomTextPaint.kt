/*
 * Extends TextPaint so that drawing attributes (blend mode, brush, draw style, shadow and text
 * decoration) can be applied from their own value types. Each setter compares the new value with
 * the copy it last stored in a field, and skips the work when they match. Some properties are
 * written straight onto this paint. Others go through a PaintHolder that wraps this paint and is
 * created on first use. For gradient brushes, the shader is built lazily and kept with the brush
 * and size that made it. A solid color or a null brush clears that cached state.
 */
package app.paint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import colors.ColorOps
import app.drawing.DrawStyle
import app.drawing.FillStyle
import app.drawing.StrokeStyle
import geometry.Offset
import geometry.Position
import graphics.Brush
import graphics.LinearGradientBrush
import graphics.Shadow
import graphics.SolidColorBrush
import painting.PaintHolder
import state.LazyValue
import graphics.brush.TextDecoration

class CustomTextPaint(flags: Int) : TextPaint(flags) {

    @JvmField
    var internalPaint: PaintHolder? = null
    @JvmField
    var blendMode: Int = 0
    @JvmField
    var brush: Brush? = null
    @JvmField
    var shaderSize: Offset? = null
    @JvmField
    var shaderLazy: LazyValue? = null
    @JvmField
    var drawStyle: DrawStyle? = null
    @JvmField
    var shadow: Shadow? = null
    @JvmField
    var textDecoration: TextDecoration? = null

    /**
     * Creates the holder around this paint on first access and stores it, so every later call goes
     * through the same holder.
     */
    val internalPaintHolder
        get() = internalPaint ?: PaintHolder(this).also {
            internalPaint = it
        }

    fun setBlendMode(blendMode: Int) {
        // An equal blend mode returns early, which leaves the holder untouched and skips creating
        // it.
        if (Brush.isSameBlendMode(blendMode, this.blendMode)) return
        internalPaintHolder.setBlendMode(blendMode)
        this.blendMode = blendMode
    }

    fun setBrush(brush: Brush?, size: Long, alpha: Float) {
        when {
            // A null brush resets all three cached shader fields and removes the shader from the
            // paint.
            brush == null -> {
                shaderSize = null
                shaderLazy = null
                this.brush = null
                shader = null
            }

            // The brush color is combined with alpha and passed to setComposeColor, which also
            // drops any cached gradient state.
            brush is SolidColorBrush -> {
                setComposeColor(ColorOps.applyAlpha(brush.color, alpha))
            }

            brush is LinearGradientBrush -> {
                // The shader counts as dirty when the brush differs or the stored size is null or
                // different. With the same brush and size it is not dirty, so the cached shader is
                // reused. When it is dirty but the size is unset, the fields keep their previous
                // values.
                val isShaderDirty = this.brush != brush || shaderSize?.let { Offset.isSameOffset(it.packedValue, size) } != true
                // 9205357640488583168L is the packed value of an unset size
                if (isShaderDirty && size != 9205357640488583168L) {
                    this.brush = brush
                    this.shaderSize = Offset(size)
                    // The shader is built from the brush and size only when value is first read,
                    // just below. Later calls with the same brush and size then reuse it.
                    this.shaderLazy = LazyValue { brush.createLinearShader(size) }
                }
                val paintHolder = internalPaintHolder
                // Stays null if no gradient has been cached yet, for example on a first call with
                // an unset size, so the shader is cleared.
                val brushShader = shaderLazy?.value as Shader?
                paintHolder.shader = brushShader
                (paintHolder.paint as Paint).shader = brushShader
                BrushApplier.apply(this, alpha)
            }
        }
    }

    fun setComposeColor(composeColor: Long) {
        // 16L marks an unset color
        if (composeColor != 16L) {
            // Setting a solid color drops the shader, because on an Android Paint a shader takes
            // over from the color for painting.
            color = Brush.toColorInt(composeColor)
            this.shaderLazy = null
            this.brush = null
            this.shaderSize = null
            shader = null

        }
    }

    fun setDrawStyle(loadStyle: DrawStyle?) {
        // Null is ignored, and a style equal to the stored one is not applied again. A style that
        // is neither FillStyle.Default nor StrokeStyle is stored but changes nothing on the paint.
        if (loadStyle == null) return
        if (this.drawStyle != loadStyle) {
            this.drawStyle = loadStyle
            when (loadStyle) {
                FillStyle.Default -> {
                    style = Paint.Style.FILL
                }

                is StrokeStyle -> {
                    // 1 selects the stroke painting style
                    internalPaintHolder.setPaintingStyle(1)
                    (internalPaintHolder.paint as Paint).strokeWidth = loadStyle.width
                    (internalPaintHolder.paint as Paint).strokeMiter = loadStyle.miter
                    // Cap and join are converted through the holder rather than set on the Paint
                    // directly.
                    internalPaintHolder.setStrokeCap(loadStyle.cap)
                    internalPaintHolder.setStrokeJoin(loadStyle.join)
                    (internalPaintHolder.paint as Paint).pathEffect = null
                }
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            // Shadow.NONE removes the shadow layer. Any other shadow replaces the current layer.
            if (shadow == Shadow.NONE) {
                clearShadowLayer()
            } else {
                val blurRadius = shadow.radius.let {
                    // A zero radius becomes the smallest positive float, because
                    // Paint.setShadowLayer removes the shadow when the radius is 0.
                    if (it == 0f) Float.MIN_VALUE else it
                }
                setShadowLayer(
                    blurRadius,
                    Position.xOf(this.shadow!!.offset),
                    Position.yOf(this.shadow!!.offset),
                    Brush.toColorInt(this.shadow!!.color)
                )
            }
        }
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) return
        if (this.textDecoration != textDecoration) {
            this.textDecoration = textDecoration

            // bit 1 is underline, bit 2 is line-through
            val textDecorationMask = this.textDecoration!!.mask
            // Each flag is set when OR-ing its bit leaves the mask unchanged. For example, mask 3
            // turns on both underline and strike-through, and mask 2 turns on strike-through only.
            isUnderlineText = (textDecorationMask or 1) == textDecorationMask
            val textDecorationMask2 = this.textDecoration!!.mask
            isStrikeThruText = (textDecorationMask2 or 2) == textDecorationMask2
        }
    }
}
