package app.ads6

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A [GestureDetector.SimpleOnGestureListener] that records whether a single tap has happened.
 */
internal class TapDetector(context: Context) : GestureDetector.SimpleOnGestureListener() {

    val detector: GestureDetector = GestureDetector(context, this)

    /**
     * Set by the first single tap and never cleared here, so callers reset it.
     */
    var tapped = false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        tapped = true
        return super.onSingleTapUp(e)
    }
}
