package app.sketch.ui

import android.view.GestureDetector
import android.view.MotionEvent
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/**
 * Gesture listener shared by several screens; [type] selects which [target] it serves. Type 0 is
 * the variant-A sketch screen's tap to focus; the double-tap and web-view types are in
 * SketchGestureListenerLeftOut.kt.
 */
class SketchGestureListener(
  private val target: Any,
  private val type: Int,
) : GestureDetector.SimpleOnGestureListener() {

  override fun onSingleTapConfirmed(e: MotionEvent): Boolean = when (type) {
    0 -> {
      val frag = target as SketchVariantAFragment
      // Focus is skipped until the camera is bound, but the tap is still reported as consumed.
      if (frag.cameraHelper.camera != null) {
        frag.focusAt(x = e.x, y = e.y, showIndicator = true, isLocked = false)
      }
      true
    }
    else -> super.onSingleTapConfirmed(e)
  }
}
