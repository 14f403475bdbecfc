/*
 * Handles clicks on the category screen, with caseId choosing the action. Case 0 logs the close
 * event and empties the search view's query. Any other id logs a toolbar search click and asks the
 * fragment to post navigation to the global search sketch destination.
 */
package app.ui.category

import android.view.View
import app.helpers.logFragmentEvent
import app.helpers.requestPostFragmentResultF
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListCategoryFragment

class ListCategoryClickListener(
    private val fragment: ListCategoryFragment,
    private val caseId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.apply {
            when (caseId) {
                0 -> {
                    logFragmentEvent("search_bar_click_close")
                    // Passing false clears the text without submitting it, so no search runs for
                    // the empty query.
                    binding!!.searchView.setQuery("", false)
                    Unit
                }

                else -> {
                    logFragmentEvent("list_category_click_search_toolbar")
                    fragment.requestPostFragmentResultF(R.id.action_global_to_searchSketch, null)
                    Unit
                }

            }
        }
    }
}
