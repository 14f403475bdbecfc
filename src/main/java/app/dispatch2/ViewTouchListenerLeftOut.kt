/*
 * A private extension on ViewTouchListener picks a touch reaction by case number: it hides the
 * view and stops a binding's animation view, times taps for a DoubleTapDetector, or passes the
 * view and event to a gesture or ad view handler.
 */
package app.dispatch2

// Cases moved unchanged out of ViewTouchListener.kt; this file stays out of the build. Nothing in
// the app constructs ViewTouchListener with these numbers, and they call library internals or
// classes that this version of the app does not hold.

import app.dispatch3.DoubleTapDetector
import app.ui.binding.GalleryScreenBinding
import app.ui.binding.StickerEditorBinding
import com.bytedance.sdk.openadsdk.common.ul
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.lesson.SketchLessonFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import gestures.GestureHandler

/**
 * Cases 0 and 4 return true so the touch is consumed, case 1 returns false so it still passes on,
 * and no matching case gives null.
 */
private fun ViewTouchListener.leftOutCases(): Any? {
    when (0) {
            0 -> {
                view!!.visibility = View.GONE
                val animationView = (target as SketchLessonFragment).binding
                    .let { it as StickerEditorBinding }
                    .animationView
                animationView.stopAnimation()
                return true
            }
            1 -> {
                val detector = target as DoubleTapDetector
                if (event!!.action == MotionEvent.ACTION_UP) {
                    val now = System.currentTimeMillis()
                    val lastTime = detector.lastTapTime
                    // A gap of 0 to 300 ms keeps the pending flag: with lastTapTime 1000, now 1250
                    // keeps it, while 1400, or a negative gap, clears it before the single tap is
                    // reported.
                    if (now - lastTime !in 0L..300L) {
                        detector.doubleTapPending = false
                    }
                    detector.onSingleTap()
                    // The time is stamped again after the tap, so the next ACTION_UP measures its
                    // gap from this one.
                    detector.doubleTapPending = true
                    detector.lastTapTime = System.currentTimeMillis()
                }
                return false
            }
            2 -> return GestureHandler.handleTouch(target as GestureHandler, view, event)
            4 -> {
                view!!.visibility = View.GONE
                val animationView = (target as SketchVariantBFragment).binding
                    .let { it as GalleryScreenBinding }
                    .animationView
                animationView.stopAnimation()
                return true
            }
            5 -> return ul.a(target as ul, view, event)
            6 -> return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
    }
    return null
}
