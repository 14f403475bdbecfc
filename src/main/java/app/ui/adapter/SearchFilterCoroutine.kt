/*
 * Filters the search adapter's items by a query, then shows the result on the main thread. Items
 * scoring zero are dropped and the rest are sorted by ComparatorFactory(10). An empty query shows
 * all items unfiltered.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import app.dispatch2.ComparatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import text.SearchTextUtils

suspend fun searchFilter(
    query: String,
    owner: ModelSearchAdapter,
    rvSearch: RecyclerView,
    updateEmptyState: (List<ModelSearchItem>) -> Unit
) {
    val filtered: List<ModelSearchItem> = if (query.isNotEmpty()) {
        owner.items
            .map { item ->
                val kws = item.searchKeyWords
                // The query is lowercased and split on single spaces, and empty tokens from
                // repeated spaces are dropped. Each token adds its tokenVariant, so "red car"
                // checks four tokens against the keywords ignoring case; a token whose variant is
                // identical counts twice.
                val score = query.lowercase()
                    .split(" ")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .flatMap { token ->
                        listOf(token, SearchTextUtils.tokenVariant('_', "_", token))
                    }
                    .takeIf { it.isNotEmpty() }
                    ?.count { token -> kws.contains(token, ignoreCase = true) }
                    ?: 0                     // chỉ tính trên token đã normalize
                item to score
            }
            .filter { it.second > 0 }
            .sortedWith(ComparatorFactory(10))
            .map { it.first }
    } else {
        owner.items
    }

    // The adapter update runs on Main, whatever dispatcher the scoring ran on.
    withContext(Dispatchers.Main) {
        owner.showItems(filtered, rvSearch, updateEmptyState)
    }
}
