/*
 * Backs the prepare screen with category, search and config state filled by background loaders.
 * Construction alone starts four IO coroutines and a debounced search pipeline, so no call order
 * is needed before observing. Typed text goes into searchQueryState through setSearchQuery, and
 * the pipeline hands settled queries to SearchQueryHandler. launchStatusUpdate can be called at
 * any time to push a support request status into the category list.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryListItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.MyRequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RalleNorConfig
import kotlinx.coroutines.Dispatchers
import data.repository.AppRepository
import data.repository.FavCategoryRepository
import data.repository.SketchRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineExceptionHandler

class PrepareViewModel(
    val appRepository: AppRepository,
    val favCategoryRepository: FavCategoryRepository,
    val sketchRepository: SketchRepository,
    val customerSupportRepository: SupportRepository,
) : ViewModel() {
    private val resultEvents = MutableLiveData<Any?>()

    val loadingEvents = MutableLiveData<List<CategoryListItem>>()

    val messageEvents = MutableLiveData<List<ModelSearchItem>>()

    /**
     * Starts empty, and a StateFlow emits its current value to new collectors. The pipeline below
     * therefore also handles "" once, 100 ms after construction.
     */
    private val searchQueryState = MutableStateFlow("")

    val searchQuery: StateFlow<String> = searchQueryState.asStateFlow()

    private val previewState = MutableStateFlow<Any?>(null)

    /**
     * Public and mutable alongside its read-only view, so outside code can also write the selected
     * config directly.
     */
    val selectedAlbumState = MutableStateFlow<RalleNorConfig?>(null)

    val selectedAlbum: StateFlow<RalleNorConfig?> = selectedAlbumState.asStateFlow()
    val latestFavouriteState = MutableStateFlow<ModelItem?>(null)

    /**
     * Default MutableSharedFlow: no replay and no buffer. An emit with no collector is lost, and
     * with collectors it suspends until each has received the value.
     */
    val eventFlow = MutableSharedFlow<List<ModelSearchItem>>()

    val events: SharedFlow<List<ModelSearchItem>> = eventFlow.asSharedFlow()

    val isLoadingState = MutableStateFlow(false)

    val photos: List<ModelItem> = emptyList()

    /**
     * Volatile makes a write from one thread, such as an IO coroutine, visible to reads on other
     * threads without locking.
     */
    @Volatile
    var requestStatus: MyRequestStatus = MyRequestStatus.NO_REQUEST

    init {
        // These loaders run in parallel with no ordering between them, so the screen may receive
        // categories, search items and config in any order.
        viewModelScope.launch(Dispatchers.IO) { CheckDeviceStatus(this@PrepareViewModel).run() }
        viewModelScope.launch(Dispatchers.IO) { CategoryListLoader(this@PrepareViewModel) }
        // Only this loader catches its failures, printing the stack trace instead of passing them
        // on.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            SearchItemsLoader(this@PrepareViewModel, null).invokeSuspend(Unit)
        }
        viewModelScope.launch(Dispatchers.IO) { MixConfigLoader(this@PrepareViewModel, null).invokeSuspend(Unit) }
        // debounce waits until 100 ms pass with no new text, and distinctUntilChanged skips a
        // query equal to the last one. mapLatest cancels a running SearchQueryHandler when a newer
        // query arrives. For example, typing c, a, t within 100 ms gives a single handler call for
        // "cat".
        searchQueryState.debounce(100).distinctUntilChanged()
            .mapLatest { SearchQueryHandler(it, this@PrepareViewModel) }
            .launchIn(viewModelScope)
    }

    /** Sets the search text; the pipeline above debounces it. */
    fun setSearchQuery(query: String) {
        searchQueryState.value = query
    }

    /** Puts the device's support request status into the "my request" entry of the category list. */
    fun launchStatusUpdate(status: MyRequestStatus) {
        viewModelScope.launch(Dispatchers.IO) { UpdateMyRequestStatus(this@PrepareViewModel, status, null).invokeSuspend(Unit) }
    }
}
