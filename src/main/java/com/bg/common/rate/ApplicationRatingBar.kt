/*
 * A compound rating view that inflates its own layout and passes the icon container to a
 * RatingClickHandler with the value 1. The handler is then given a reference back to this bar
 * through its ratingBar property.
 */
package com.bg.common.rate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui3.RatingClickHandler
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

class ApplicationRatingBar(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    var rating: Float = 0f
    var onRateListener: ((Int) -> Unit)? = null

    init {
        // Inflating with this as the root adds the layout's views as children of this
        // LinearLayout, so the findViewById call below can find them.
        View.inflate(context, R.layout.layout_application_rating_bar, this)
        val ratingClickHandler = RatingClickHandler(findViewById<ViewGroup>(R.id.ratingIconLayout), 1)
        ratingClickHandler.ratingBar = this
    }
}
