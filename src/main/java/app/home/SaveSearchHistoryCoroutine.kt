/*
 * Saves one search history entry through the search view model's repository when it is launched as
 * a coroutine block.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import kotlinx.coroutines.CoroutineScope

internal class SaveSearchHistoryCoroutine(
    private val viewModel: SearchViewModel3,
    private val history: SearchHistory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.searchHistoryRepository
            .saveSearch(history)
    }
}
