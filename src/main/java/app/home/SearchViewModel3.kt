package app.home

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.search.api.SearchApi
import app.trending.defaultTrendingSearches
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TrendingSearchItem
import data.repository.AppRepository
import data.repository.SearchHistoryStore
import data.repository.SearchDataStore
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Drives search over a locally loaded index, plus history, trending searches and suggestions, each
 * loaded once at creation.
 */
class SearchViewModel3(
    private val appRepository: AppRepository,
    val searchHistoryRepository: SearchHistoryStore,
    private val searchApi: SearchApi,
    private val searchIndexRepository: SearchDataStore
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _searchHistory = MutableStateFlow<List<String>>(emptyList())
    val searchHistory: StateFlow<List<String>> = _searchHistory.asStateFlow()

    private val _autocompleteResults = MutableStateFlow<List<TrendingSearchItem>>(emptyList())
    val autocompleteResults: StateFlow<List<TrendingSearchItem>> = _autocompleteResults.asStateFlow()

    private val _resultsCount = MutableStateFlow(0)
    val resultsCount: StateFlow<Int> = _resultsCount.asStateFlow()

    private val _noResults = MutableStateFlow(false)
    val noResults: StateFlow<Boolean> = _noResults.asStateFlow()

    private val _resultState = MutableStateFlow<ResultState>(ResultState.INITIAL)
    val resultState: StateFlow<ResultState> = _resultState.asStateFlow()

    private val _trendingSearches = MutableStateFlow(defaultTrendingSearches())

    /**
     * Filled once by init on IO. Until that finishes, every search returns empty results.
     */
    private var originalSearchList = listOf<ModelSearchItem>()
    /**
     * Extra buffer lets tryEmit succeed with no suspended collector. Unlike the query path, it has
     * no distinctUntilChanged, so the same text can be searched again.
     */
    val searchTrigger = MutableSharedFlow<String>(extraBufferCapacity = 1)

    // Debounced query changes and explicit triggers, each mapped to a fresh cached paging result
    val filteredResults = merge(_query.debounce(500L).distinctUntilChanged(), searchTrigger.asSharedFlow())
        .flatMapLatest { searchFlow(it) }
        .cachedIn(viewModelScope)

    init {
        // Failures are only printed. viewModelScope's supervisor job keeps the other loaders
        // running when one fails.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            // This collect never completes, so history mirrors the store for the ViewModel's
            // lifetime.
            searchHistoryRepository.getSearchHistory().collect { _searchHistory.value = it }
        }
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            originalSearchList = searchIndexRepository.getSearchItems()
        }
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            _trendingSearches.value = searchApi.getTrendingSearches()
        }
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            _autocompleteResults.value = appRepository.getSearchSuggestions()
        }
    }

    fun search(query: String) {
        // Blank or whitespace-only queries are never saved to history.
        if (query.isBlank()) return
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            searchHistoryRepository.addSearchQuery(query)
        }
    }

    /**
     * flatMapLatest cancels a running searchFlow as soon as a newer query or trigger arrives.
     */
    fun searchFlow(query: String): Flow<PagingData<String>> = flow {
        try {
            _noResults.value = false
            _resultState.value = ResultState.SEARCHING
            // Both sides are lowercased with Locale.ROOT, so matching does not depend on the
            // device locale.
            val normalizedQuery = query.lowercase(Locale.ROOT).trim()
            // A search started before the index loads is not rerun when it arrives. Only a new
            // query or trigger searches again.
            if (originalSearchList.isEmpty()) {
                Log.d("SearchViewModel", "vC: originalSearchList empty, return empty")
                emit(PagingData.empty())
                _resultState.value = ResultState.EMPTY
                return@flow
            }

            // Measure time for local filtering

            val startTime = System.currentTimeMillis()
            // An empty query matches nothing rather than everything: "  " trims to "" and gives 0
            // results, so the state becomes EMPTY.
            val filteredProducts = originalSearchList.asSequence().filter { product ->
                if (normalizedQuery.isEmpty()) {
                    false
                } else {
                    product.keyWord.lowercase(Locale.ROOT).contains(normalizedQuery)
                }
            }.toList()
            val endTime = System.currentTimeMillis()
            Log.d("SearchViewModel", "vC search '$query' completed in ${endTime - startTime}ms, results: ${filteredProducts.size}")

            // All matching urls go into one static page.
            emit(PagingData.from(filteredProducts.map { it.url }))
            // For example, 3 matches give ResultsCount(3).
            _resultState.value = if (filteredProducts.isEmpty()) ResultState.EMPTY else ResultsCount(filteredProducts.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The result state, as the screen's load-state callback sets it. */
    val uiState: MutableStateFlow<ResultState>
        get() = _resultState

    /** The expand flag the screen's toggle flips, shown through [isLoading]. */
    val loadingState: MutableStateFlow<Boolean>
        get() = _isLoading

    /** True here: [searchFlow] publishes its own result state, so the results adapter's load updates change nothing. */
    val skipLoadUpdates = MutableStateFlow(true)

    /** The search bar's text; the debounced results follow it. */
    val queryState: MutableStateFlow<String> get() = _query

    /** Saves a submitted query to the search history. */
    suspend fun addRecentQuery(query: String) = searchHistoryRepository.addSearchQuery(query)
}
