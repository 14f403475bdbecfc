/*
 * Makes a view draggable inside its parent while still letting it be clicked. On press it stores,
 * in the caller's Ref holders, the offset from finger to view origin and the raw press point. Each
 * move places the view at finger plus offset, clamped to the parent's size. A release closer than
 * touchSlop to the press point counts as a click.
 */
package app.ui.category

import android.view.MotionEvent
import android.view.View
import math.MathUtils
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

class DraggableTouchListener(
    private val offsetX: Ref.FloatRef,
    private val offsetY: Ref.FloatRef,
    private val downRawX: Ref.FloatRef,
    private val downRawY: Ref.FloatRef,
    private val touchSlop: Float
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The offset keeps the grabbed spot under the finger. For example, a view at x=100
                // pressed at rawX=130 stores -30.
                offsetX.element = v.x - event.rawX
                offsetY.element = v.y - event.rawY
                downRawX.element = event.rawX
                downRawY.element = event.rawY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Continuing the example, a finger at rawX=200 gives newX=170, so the view moves
                // 70 px just as the finger did.
                val newX = event.rawX + offsetX.element
                val newY = event.rawY + offsetY.element
                val parent = v.parent as? View ?: return true
                val maxX = (parent.width - v.width).toFloat()
                val maxY = (parent.height - v.height).toFloat()
                v.x = MathUtils.clamp(newX, 0f, maxX)
                v.y = MathUtils.clamp(newY, 0f, maxY)
                return true
            }

            MotionEvent.ACTION_UP -> {
                val dx = event.rawX - downRawX.element
                val dy = event.rawY - downRawY.element
                val dist = sqrt(dy * dy + dx * dx)
                // Treat a release close to the press point as a click
                if (dist < touchSlop) v.performClick()
                return true
            }
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false
    }
}
