/*
 * Searches the local image index for the query and emits the matches as one PagingData page. It
 * falls back to the view model's searchFlow when the index is not ready or the local search
 * throws. uiState goes to Loading first, then to Empty or ResultsCount after the page is emitted.
 */
package app.home

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.cancellation.CancellationException

class SearchLocalThenRemote(
    private val viewModel: SearchViewModel3,
    private val query: String
) {
    suspend operator fun invoke(collector: FlowCollector<PagingData<String>>) {
        // Set while the collector is being fed, so exceptions from the collector are rethrown
        // instead of triggering the fallback.
        var inCollector = false
        try {
            viewModel.errorState.emit(true)
            viewModel.uiState.emit(SearchUiState.Loading)
            val startTime = System.currentTimeMillis()
            if (!viewModel.searchIndexRepository.isReady()) {
                viewModel.errorState.emit(false)
                android.util.Log.d(
                    "SearchViewModel",
                    "vA: local data not ready, fallback to vC for '$query'"
                )
                inCollector = true
                collector.emitAll(viewModel.searchFlow(query))
                return
            }
            val results =
                if (query.trim().lowercase().isEmpty()) {
                    emptyList()
                } else {
                    // At most 200 matches are requested.
                    viewModel.searchIndexRepository.searchImages(
                        query.trim().lowercase(),
                        200
                    )
                }
            val elapsed = System.currentTimeMillis() - startTime
            android.util.Log.d(
                "SearchViewModel",
                "vA Local search '$query' completed in ${elapsed}ms, results: ${results.size}"
            )
            inCollector = true
            collector.emit(
                PagingData.from(results)
            )
            inCollector = false
            viewModel.uiState.emit(
                if (results.isEmpty()) SearchUiState.Empty
                else SearchUiState.ResultsCount(results.size)
            )
        } catch (e: Exception) {
            // Cancellation is always rethrown, so the coroutine stops rather than falling back.
            if (e is CancellationException || inCollector) throw e
            e.printStackTrace()
            collector.emitAll(viewModel.searchFlow(query))
        }
    }
}
