/*
 * Handles pinch gestures on a text view in three steps: it grows a per-fragment scale, resizes the
 * text from a base dimension, and builds up a rotation from the same scale factor. The method
 * value picks which fragment type the target is cast to. Each branch reads and writes that
 * fragment's own fields, so the state lives on the fragment and carries over between gestures.
 */
package app.sketch.ui

import android.content.Context
import android.util.TypedValue
import android.view.ScaleGestureDetector
import android.widget.TextView

import app.base.BaseFragment

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

import kotlin.math.max
import kotlin.math.min

class SketchScaleListener(
    private val target: BaseFragment,
    private val view: TextView,
    private val context: Context,
    private val method: Int,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // 0 casts to SketchFragment, 1 to SketchVariantAFragment and anything else to
        // SketchVariantBFragment; a target of the wrong type throws ClassCastException.
        when (method) {
            0 -> {
                (target as SketchFragment).apply {
                    scale *= detector.scaleFactor
                    // Clamps the scale to 0.1..5: a scale of 4.8 times a factor of 1.1 gives 5.28,
                    // which is stored as 5.
                    scale = max(0.1f, min(scale, 5f))
                    val newSize =
                        this@SketchScaleListener.context.resources.getDimension(2131166288) * scale
                    this@SketchScaleListener.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                    // Adds the factor's offset from 1 as degrees, so a factor of 1.1 adds 0.1, and
                    // the view then turns the opposite way.
                    rotation += detector.scaleFactor - 1
                    this@SketchScaleListener.view.rotation = -rotation
                }
            }

            1 -> {
                (target as SketchVariantAFragment).apply {
                    // textScale holds the scale and startSpan the accumulated rotation.
                    textScale *= detector.scaleFactor
                    textScale = max(0.1f, min(textScale, 5f))
                    val newSize =
                        this@SketchScaleListener.context.resources.getDimension(2131166288) * textScale
                    this@SketchScaleListener.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                    startSpan += detector.scaleFactor - 1
                    this@SketchScaleListener.view.rotation = -startSpan
                }

            }

            else -> {
                (target as SketchVariantBFragment).apply {
                    scale *= detector.scaleFactor
                    scale = max(0.1f, min(scale, 5f))
                    val newSize =
                        this@SketchScaleListener.context.resources.getDimension(2131166288) * scale
                    this@SketchScaleListener.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
                    pinchScale += detector.scaleFactor - 1
                    this@SketchScaleListener.view.rotation = -pinchScale
                }

            }
        }
        // Returning true marks the event as handled, so the detector reports the next factor
        // relative to this one.
        return true
    }
}
