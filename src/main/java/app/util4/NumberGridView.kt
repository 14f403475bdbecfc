/*
 * Draws a single row of four numbered cells and reports taps on marked cells as clicks. setItems
 * provides the marked positions, the labels and whether anything is drawn. onSizeChanged derives
 * the cell size from the view size, and both onDraw and onTouchEvent use it to map between cells
 * and pixels.
 */
package app.util4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

class NumberGridView(context: Context)  : View(context, null, 0) {
    /**
     * With one row and four columns, cellCount covers the whole grid.
     */
    private val rowCount = 1
    private val columnCount = 4
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cellWidth = 0f
    private var cellHeight = 0f
    private val selectedPositions = ArrayList<Int>()
    private val labels = ArrayList<Int>()
    private val cellCount = 4

    private var showNumbers : Boolean = false
    /**
     * Values are appended to the existing lists, so a second call adds to the earlier marks and
     * labels.
     */
    fun setItems(positions: ArrayList<Int>, labelsItems : List<Int>, showNumbersItem : Boolean) {
        showNumbers = showNumbersItem
        selectedPositions.addAll(positions)
        labels.addAll(labelsItems)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (showNumbers) {
            for (i in 0 until cellCount) {
                val row = i / columnCount
                val col = i % columnCount

                val left = col * cellWidth
                val top = row * cellHeight
                val right = left + cellWidth
                val bottom = top + cellHeight

                // Positions are 1-based, so cell index 0 matches selected position 1.
                val position = i + 1

                // The style is set back to FILL on each pass because the previous cell ended with
                // STROKE.
                paint.style = Paint.Style.FILL
                paint.textSize = 30f
                paint.isFakeBoldText = true
                // labels must hold at least cellCount entries when numbers are shown, or this
                // indexing throws.
                val label = labels[i].toString()
                paint.color = if (selectedPositions.contains(position)) {
                    Color.RED
                } else {
                    Color.GREEN
                }

                val bounds = Rect()
                paint.getTextBounds(label, 0, label.length, bounds)

                // The label is centred in its cell; with a 100-pixel cell and text 40 wide, textX
                // is left plus 30.
                val textX = left + (cellWidth - bounds.width()) / 2
                val textY = top + cellHeight / 2 - bounds.exactCenterY()

                canvas.drawText(label, textX, textY, paint)

                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 4f
                canvas.drawRect(left, top, right, bottom, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // On a 400 by 80 view, each cell is 100 by 80.
        cellWidth = w.toFloat() / columnCount
        cellHeight = h.toFloat() / rowCount
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val col = (event.x / cellWidth).toInt()
            val row = (event.y / cellHeight).toInt()

            // In that view, a touch at x 250 gives column 2 and row 0, which is position 3.
            val position = row * columnCount + col + 1

            // Only marked positions consume the touch as a click; other touches go to the default
            // handling.
            if (selectedPositions.contains(position) && position in 0..cellCount) {
                super.performClick()
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
       super.performClick()
        return true
    }
}
