/*
 * Draws a fixed-size strip of ten rounded vertical segments. onMeasure ignores the parent's
 * constraints and always reports 116 by 28 dp. onDraw lays the segments left to right at a fixed
 * dp pitch. Both paints are created on every draw, and the dp helpers convert with the current
 * display density.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class SegmentProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val segmentColor = Color.parseColor("#7AE0FF") // Change this color to your desired color

    /**
     * Both specs are ignored, so layout_width and layout_height have no effect. At a density of 2,
     * the size is 232 by 56 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = dpToPx(116).toInt()
        val height = dpToPx(28).toInt()
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = Paint().apply {
            color = segmentColor
        }
        val paint2 = Paint().apply {
            color = Color.parseColor("#F4F3F8")
        }

        // Each segment is 8 dp wide with a 4 dp gap. Segment 9 spans 108 to 116 dp, which ends
        // exactly at the measured width.
        for (i in 0 until 10) {
            val segmentRect = Rect(
                dpToWidth(i * 12).toInt(),
                0,
                dpToWidth(i * 12 + 8).toInt(),
                dpToPx(28).toInt()
            )
            if (i < 0) {
                canvas.drawRoundRect(RectF(segmentRect), dpToWidth(2), dpToWidth(2), paint)
            } else {
                canvas.drawRoundRect(RectF(segmentRect), dpToWidth(2), dpToWidth(2), paint2)
            }
        }
    }

    private fun dpToPx(dp: Int): Float {
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        )
    }

    /**
     * Delegates to dpToPx with no change, so horizontal and vertical values convert alike.
     */
    private fun dpToWidth(dp: Int): Float {
        return dpToPx(dp)
    }
}
