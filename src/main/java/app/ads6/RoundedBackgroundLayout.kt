/*
 * Abstract ConstraintLayout base that paints itself with a filled rounded-rectangle drawable whose
 * corner radius subclasses can change.
 */
package app.ads6

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.display.DensityProvider

abstract class RoundedBackgroundLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val densityProvider: DensityProvider = DensityProvider(context)
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val backgroundDrawable = GradientDrawable()

    init {
        with(backgroundDrawable) {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16f
            setColor(0xFF171C26.toInt())
        }

        setBackgroundColor(Color.TRANSPARENT)
        // The drawable replaces the transparent colour set just before it. The default radius of
        // 16 is in pixels.
        background = backgroundDrawable
    }

    /**
     * The argument is applied as pixels without conversion. VolumeToggleView passes
     * densityProvider.dpToPx(14).
     */
    fun setCornerRadius(radiusDp: Int) {
        backgroundDrawable.cornerRadius = radiusDp.toFloat()
    }
}
