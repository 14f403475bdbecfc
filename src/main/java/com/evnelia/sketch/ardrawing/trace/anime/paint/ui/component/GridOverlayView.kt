/*
 * Draws an evenly spaced square grid of thin white lines over its whole area, with the same number
 * of cells across and down. Setting gridCount redraws the view, and a count below 2 draws no
 * lines.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class GridOverlayView constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    var gridCount: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val gridPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density // 1dp
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = gridCount
        // Zero or negative draws nothing. A count of 1 passes this check, but both loops are then
        // empty.
        if (n <= 0) return
        val w = width.toFloat()
        val h = height.toFloat()

        val p = gridPaint

        for (i in 1 until n) {
            // Inner lines only. For n = 3 and w = 300, lines fall at x = 100 and 200, and the
            // edges stay unlined.
            val x = w * i / n
            canvas.drawLine(x, 0f, x, h, p)
        }

        // Rows reuse the column count, so the cells are square in count but stretch with the
        // view's aspect ratio.
        val m = n
        for (j in 1 until m) {
            val y = h * j / m
            canvas.drawLine(0f, y, w, y, p)
        }
    }
}
