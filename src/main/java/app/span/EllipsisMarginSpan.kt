/*
 * Adds no margin width of its own. When the leading margin of the layout's last line is drawn and
 * that line is ellipsized, it shifts the canvas horizontally by the sum of the values d_2.n and
 * d_2.o return for that line.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import com.bumptech.glide.d_2

class EllipsisMarginSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Draws nothing when the layout or paint is missing, and the translation is skipped when
        // the sum is exactly zero.
        if (layout == null || paint == null) return
        val currentLine = layout.getLineForOffset(start)
        if (currentLine == layout.lineCount - 1) {
            if (layout.getEllipsisCount(currentLine) > 0) {
                val ellipsisStart = d_2.n(layout, currentLine, paint)
                val ellipsisWidth = d_2.o(layout, currentLine, paint)
                val translateX = ellipsisStart + ellipsisWidth
                if (translateX != 0f) canvas!!.translate(translateX, 0f)
            }
        }
    }

}
