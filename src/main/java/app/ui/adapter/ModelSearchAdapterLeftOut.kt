package app.ui.adapter

// A member of ModelSearchAdapter moved unchanged out of ModelSearchAdapter.kt; this file stays out
// of the build. Nothing calls it (the category screen filters through CategorySearchResultObserver
// and submitList), and the filter it starts, SearchFilterCoroutine.kt, stays out with it: its
// text.SearchTextUtils and the adapter's showItems exist nowhere.

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppUtils
import kotlinx.coroutines.Job

class ModelSearchAdapterLeftOut {
    private var searchJob: Job? = null

    fun search(
        coroutineScope: LifecycleCoroutineScope,
        query: String,
        recyclerView: RecyclerView,
        onNoSketchFound: (String) -> Unit
    ) {
        // An earlier search still running is cancelled before the new one starts, so two queries
        // never run side by side from this adapter.
        searchJob?.apply {
            if (isActive) cancel()
        }
        searchJob = AppUtils.launchInScope(
            coroutineScope = coroutineScope,
            block = SearchFilterCoroutine(query, this, recyclerView, onNoSketchFound, null)
        )
    }
}
