/*
 * Wraps a ViewPager2 that is built in code and fills the frame, so callers reach paging through
 * viewPager2 and set the page list through setAdapter.
 */
package selectmode

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** The select-mode screen's carousel: one page per mode, in a ViewPager2. */
class ModeCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val viewPager2 = ViewPager2(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Passing null clears the pages.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        viewPager2.adapter = adapter
    }
}
