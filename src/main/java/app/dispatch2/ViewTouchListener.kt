/*
 * Handles touches in two modes. Kind 3 hides the touched view, cancels the sketch screen's
 * animation and consumes the event. Any other kind passes the event to a TapDetector when one is
 * given.
 */
package app.dispatch2

import android.view.MotionEvent
import android.view.View
import app.ads6.TapDetector
import app.ui.binding.CameraScreenBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

class ViewTouchListener(
    val target: Any?,
    val kind: Int
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (kind) {
            3 -> {
                view!!.visibility = View.GONE
                val animationView = (target as SketchFragment).binding
                    .let { it as CameraScreenBinding }
                    .animationView
                animationView.cancelAnimation()
                return true
            }
            else ->{
                val tap = target as TapDetector?
                if (tap != null) {
                    tap.detector.onTouchEvent(event!!)
                }
                // Only ACTION_MOVE returns true, so down and up events are not reported as
                // consumed.
                return event!!.action == MotionEvent.ACTION_MOVE
            }
        }
    }
}
