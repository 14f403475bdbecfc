/*
 * WebView that passes each touch event to a GestureDetector built with a SketchGestureListener
 * given this view, then returns WebView's own handling result.
 */
package app.ads6

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView

internal class GestureWebView(context: Context) : WebView(context) {
    private val gestureDetector = GestureDetector(context, SketchGestureListener(this))
    var gestureDetected = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
