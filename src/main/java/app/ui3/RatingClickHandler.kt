/*
 * Turns every child of a group tagged "rate" into a clickable rating item numbered by its index.
 * It posts a SetRating runnable for each, 100 ms apart. Mode 1 sets an image strip, and a click
 * selects all items up to the clicked one. Other modes set a background strip, and on click only
 * mode 0 acts, selecting just the clicked item. After a handled click, the rating host, if set,
 * gets id + 1 as its rating and listener value.
 */
package app.ui3

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bg.common.rate.ApplicationRatingBar
import com.bg.common.rate.EmojiRatingBar
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import java.io.Serializable

class RatingClickHandler : View.OnClickListener {

    val mode: Int
    val items: Serializable
    /**
     * This must be assigned after construction; while it is null, clicks still update the
     * selection but report no rating.
     */
    var ratingBar: KeyEvent.Callback? = null

    constructor(group: ViewGroup, mode: Int) {
        this.mode = mode
        when (mode) {
            1 -> {
                items = ArrayList<View>()
                var delay = 0

                for (i in 0 until group.childCount) {
                    val child = group.getChildAt(i)
                    if (RATING_TAG == child.tag) {
                        if (child is ImageView) {
                            child.setImageResource(R.drawable.star_strip)
                        }
                        // The id equals the item's index in items, which onClick uses to compute
                        // the rating; it overwrites any id set in the layout.
                        child.id = (items as ArrayList<*>).size
                        child.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        child.isSelected = false
                        child.setOnClickListener(this)

                        (items as ArrayList<View>).add(child)
                        // The first item runs at once and each later one 100 ms after the
                        // previous, so the third starts at 200 ms.
                        child.postDelayed(SetRating(1, child), delay.toLong())
                        delay += 100
                    }
                }
            }
            else -> {
                items = ArrayList<View>()
                var delay = 0

                for (i in 0 until group.childCount) {
                    val child = group.getChildAt(i)
                    if (RATING_TAG == child.tag) {
                        if (child is ImageView) {
                            child.setBackgroundResource(R.drawable.rb_star_strip)
                        }
                        child.id = (items as ArrayList<*>).size
                        child.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        child.isSelected = false
                        child.setOnClickListener(this)

                        (items as ArrayList<View>).add(child)
                        child.postDelayed(SetRating(0, child), delay.toLong())
                        delay += 100
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val id = v.id
                for (i in (items as ArrayList<*>).indices) {
                    (items[i] as View).clearAnimation()
                    (items[i] as View).isSelected = i == id
                }
                // In this mode the cast fails unless ratingBar is an EmojiRatingBar or null.
                val host = ratingBar as EmojiRatingBar?
                if (host != null) {
                    val rating = id + 1
                    host.rating = rating.toFloat()
                    host.onRateListener?.invoke(rating)
                }
            }
            1 -> {
                val id = v.id
                for (i in (items as ArrayList<*>).indices) {
                    (items[i] as View).clearAnimation()
                    (items[i] as View).isSelected = i <= id
                }
                val host = ratingBar as ApplicationRatingBar?
                if (host != null) {
                    val rating = id + 1
                    host.rating = rating.toFloat()
                    host.onRateListener?.invoke(rating)
                }
            }
        }
    }

    companion object {
        private const val RATING_TAG = "rate"
    }
}
