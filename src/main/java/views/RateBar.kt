package views

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/**
 * The rating dialog's stars: a RatingBar that reports whole stars to its rate listener.
 */
class RateBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RatingBar(context, attrs) {

    /** Calls [listener] with the stars chosen and whether the user chose them. */
    fun setOnRateListener(listener: (Int, Boolean) -> Unit) =
        setOnRatingBarChangeListener { _, rating, fromUser -> listener(rating.toInt(), fromUser) }
}
