/*
 * Runs one sketch-screen follow-up chosen by an integer code. Code 0 handles back by leaving
 * take-photo mode when its layout is visible, and otherwise calls onBackClick. Codes 1 and 2 log
 * the camera permission result, and 1 also enables the camera. SketchClickHandler passes codes 6
 * and 7 as post-ad actions.
 */
package app.sketch.ui

import android.view.View
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment

internal class SketchDelayedAction(private val fragment: SketchVariantAFragment, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                if (fragment.binding!!.layoutTakePhoto.visibility == View.VISIBLE) {
                    fragment.setTakePhotoMode(false)
                } else {
                    fragment.onBackClick()
                }
            }
            1 -> {
                // If enabling the camera throws, the error is printed and showGuideZoom is
                // skipped.
                try {
                    AppUtils.logFragmentEventDefault(fragment, "camera_sketch_grant_success")
                    fragment.cameraHelper.enable(true)
                    fragment.showGuideZoom()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                try {
                    AppUtils.logFragmentEventDefault(fragment, "camera_sketch_deny")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Every other code, including 6 and 7, leaves the screen once the ad is done.
                fragment.navigateBack()
            }
        }
    }
}
