package app.sketch.ui

import android.view.GestureDetector
import android.view.MotionEvent
import app.ads6.GestureWebView
import app.delegate.DoubleTapDelegate
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the SketchGestureListener
 * single-tap branch for type 0 (variant A's tap to focus), unchanged. No screen in the build
 * creates it with that role.
 */
private fun variantASingleTap(target: Any, e: MotionEvent): Boolean = when (0) {
    0 -> {
      val frag = target as SketchVariantAFragment
      // Focus is skipped until camera control exists, but the tap is still reported as consumed.
      if (frag.cameraHelper.cameraControl != null) {
        frag.focusAt(x = e.x, y = e.y, show = true, lock = false)
      }
      true
    }
    else -> false
}
