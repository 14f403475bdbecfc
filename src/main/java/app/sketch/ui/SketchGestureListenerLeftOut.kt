package app.sketch.ui

import android.view.GestureDetector
import android.view.MotionEvent
import app.ads6.GestureWebView
import app.delegate.DoubleTapDelegate

/*
 * Left out of the build: the SketchGestureListener types 1 (a double-tap delegate this version does
 * not hold) and 2 (an ad SDK's gesture web view), moved unchanged. Nothing in the app creates them.
 */
private class SketchGestureListenerLeftOut(
  private val target: Any,
  private val type: Int,
) : GestureDetector.SimpleOnGestureListener() {
  /**
   * Type 1 casts the target to DoubleTapDelegate, so a target of any other class throws
   * ClassCastException here.
   */
  override fun onDoubleTap(e: MotionEvent): Boolean = when (type) {
    1 -> {
      e.x
      target as DoubleTapDelegate
      e.y
      true
    }
    else -> super.onDoubleTap(e)
  }

  override fun onSingleTapConfirmed(e: MotionEvent): Boolean = when (type) {
    else -> super.onSingleTapConfirmed(e)
  }

  override fun onDown(e: MotionEvent): Boolean = when (type) {
    // Returning true from onDown lets the detector keep delivering the rest of this gesture.
    2 -> {
      (target as GestureWebView).gestureDetected = true
      true
    }
    else -> super.onDown(e)
  }
}
