/*
 * Logs a scroll analytics event each time the category list enters the dragging state, which is
 * once per user drag start. Settling and idle changes log nothing.
 */
package app.ui.category

import androidx.recyclerview.widget.RecyclerView
import app.helpers.logFragmentEvent
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment

class ListCategoryScrollListener(
    private val fragment: ListCategoryFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.logFragmentEvent("list_category_scroll_cate")
        }
    }
}
