/*
 * Handles touches according to an integer code. Code 0 hides the zoom-guide overlay and stops its
 * animation. It logs the first dismissal only once, through isFirstLoad, and posts focus when the
 * lock-focus remote flag is on. Other codes pass the event to the fragment's gesture detector, if
 * one exists.
 */
package app.sketch.ui

import android.view.MotionEvent
import android.view.View
import remoteconfig.isFeatureEnabled
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

internal class SketchTouchListener2(private val fragment: SketchVariantAFragment, private val action: Int) :
    View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (action) {
            0 -> {
                view.visibility = View.GONE
                fragment.binding!!.guideZoomAnimation.cancelAnimation()
                if (fragment.isFirstLoad) {
                    AppUtils.logFragmentEventDefault(fragment, "sketch_close_gif_zoom_in_out")
                    fragment.isFirstLoad = false
                }
                if (isFeatureEnabled("is_enable_lock_focus")) {
                    fragment.postFocus(true, false)
                }
                return true
            }
            1 -> {
                fragment.gestureDetector?.onTouchEvent(event)
                // Returning false leaves the event to the view's own handling after the detector
                // has seen it, while other codes return true and consume it.
                return false
            }
            else -> {
                fragment.gestureDetector?.onTouchEvent(event)
                return true
            }
        }
    }
}
