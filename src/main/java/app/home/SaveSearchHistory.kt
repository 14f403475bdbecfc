/*
 * Stores the trimmed query as a new SearchHistory record through the view model's search history
 * repository.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory

class SaveSearchHistory(
    private val viewModel: SearchViewModel3,
    private val query: String
) {
    suspend operator fun invoke() {
        val trimmed = query.trim()
        viewModel.searchHistoryRepository.saveSearch(
            SearchHistory(query = trimmed.trim())
        )
    }
}
