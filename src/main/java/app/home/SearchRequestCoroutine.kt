/*
 * Streams paged search results for query. A one-page probe of searchApi decides the path: results
 * start a Pager of 15-item pages from SearchRequestCoroutineCallback, and none emits one empty
 * PagingData and sets uiState to EMPTY. uiState becomes SEARCHING before the probe runs.
 */
package app.home

import android.util.Log
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.callbacks.SearchRequestCoroutineCallback
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.cancellation.CancellationException

internal class SearchRequestCoroutine(private val viewModel: SearchViewModel3, private val query: String) {
    suspend operator fun invoke(flow: FlowCollector<PagingData<String>>) {
        // This flag marks that emission to the collector has begun, which separates probe failures
        // from downstream ones.
        var inCollector = false
        viewModel.loadingState.value = false
        viewModel.uiState.value = ResultState.SEARCHING
        Log.d("SearchViewModel", "vB API search for '$query'")
        try {
            val itemList = viewModel.searchApi.searchAllData(pageSize = 20, query = query, currentPage = 1, type = 131).data
                ?.list?.map { (System.getProperty("stub.server.url") ?: "https://resources.app.example/") + it } ?: emptyList()
            // The count covers only the probe's first page of up to 20, not the whole result set.
            Log.d("SearchViewModel", "vB API pre-flight OK for '$query', ${itemList.size} results on page 1")
            if (itemList.isNotEmpty()) {
                inCollector = true
                flow.emitAll(
                    Pager(
                        config = PagingConfig(prefetchDistance = 5, enablePlaceholders = false, pageSize = 15),
                        pagingSourceFactory = SearchRequestCoroutineCallback(5, viewModel, query)
                    ).flow
                )
            } else {
                inCollector = true
                flow.emit(PagingData.from(emptyList()))
                viewModel.uiState.value = ResultState.EMPTY
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it is rethrown first, otherwise cancelling
            // the collector would start the fallback search.
            throw e
        } catch (e: Exception) {
            // A failure in the collector is rethrown. Any other failure in the try block,
            // including the probe call, switches to viewModel.search for this query.
            if (inCollector) throw e
            Log.d("SearchViewModel", "vB API failed for '$query': ${e.message}, fallback to vC")
            flow.emitAll(viewModel.search(query))
        }
    }
}
