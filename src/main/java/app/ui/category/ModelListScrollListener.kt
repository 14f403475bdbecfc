package app.ui.category

import androidx.recyclerview.widget.RecyclerView
import app.helpers.logFragmentEvent

/**
 * Logs once when the user starts dragging a pack's model grid, as ListCategoryScrollListener does
 * for the categories.
 */
class ModelListScrollListener(
    private val fragment: ListModelFragment2
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.logFragmentEvent("list_model_scroll_model")
        }
    }
}
