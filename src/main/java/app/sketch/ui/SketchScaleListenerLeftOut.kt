package app.sketch.ui

import android.content.Context
import android.view.ScaleGestureDetector
import android.widget.TextView
import app.base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlin.math.max
import kotlin.math.min

/*
 * Left out of the build with SketchVariantAFragment, which stays out: the SketchScaleListener
 * branch for method 1 (variant A), unchanged. No screen in the build creates the listener with it.
 */
private class SketchScaleListenerVariantA(
    private val target: BaseFragment,
    private val view: TextView,
    private val context: Context,
) {
    fun onScale(detector: ScaleGestureDetector) {
        when (1) {
            1 -> {
                (target as SketchVariantAFragment).apply {
                    // In this variant startRecording holds the scale and focusY the accumulated
                    // rotation.
                    startRecording *= detector.scaleFactor
                    startRecording = max(0.1f, min(startRecording, 5f))
                    val newSize =
                        this@SketchScaleListener.context.resources.getDimension(2131166288) * startRecording
                    this@SketchScaleListener.view.textSize = newSize
                    focusY += detector.scaleFactor - 1
                    this@SketchScaleListener.view.rotation = -focusY
                }

            }

        }
    }
}
