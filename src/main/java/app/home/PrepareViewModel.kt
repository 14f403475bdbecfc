package app.home

import androidx.lifecycle.N_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.i0_2
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.MyRequestStatus
import coroutines.CoroutineLauncher
import coroutines.Dispatchers
import coroutines.ExceptionHandlerKey
import data.repository.AppRepository
import data.repository.FavCategoryRepository
import data.repository.SketchRepository
import flow.FlowUtils
import flow.SharedFlowView
import flow.StateFlowView
import flows.TransformingFlow
import handlers.IndexedExceptionHandler

class PrepareViewModel(
    val appRepository: AppRepository,
    val favCategoryRepository: FavCategoryRepository,
    val sketchRepository: SketchRepository,
    val customerSupportRepository: SupportRepository,
) : ViewModel() {
    private val resultEvents = N_2<Any?>()

    val loadingEvents = N_2<String?>()

    val messageEvents = N_2<String?>()

    /**
     * Starts as "", which is the first value sent through the search pipeline.
     */
    private val searchQueryState = FlowUtils.mutableStateFlow("")

    val searchQuery: StateFlowView<String> = StateFlowView(searchQueryState)

    private val previewState = FlowUtils.mutableStateFlow<Any?>(null)

    private val selectedAlbumState = FlowUtils.mutableStateFlow<String?>(null)

    val selectedAlbum: StateFlowView<String?> = StateFlowView(selectedAlbumState)
    val errorState = FlowUtils.mutableStateFlow<Exception?>(null)

    val eventFlow = FlowUtils.mutableSharedFlow<ChecklistEvent>()

    val events: SharedFlowView<ChecklistEvent> = SharedFlowView(eventFlow)

    val isLoadingState = FlowUtils.mutableStateFlow(false)

    /**
     * A fixed empty list, never reassigned.
     */
    val photos: List<SketchItem> = emptyList()

    /**
     * Volatile so a value written from an IO coroutine is seen by readers on other threads.
     */
    @Volatile
    var requestStatus: MyRequestStatus = MyRequestStatus.NO_REQUEST

    /**
     * Each loader starts on IO at construction and runs independently, so their completion order
     * is not fixed.
     */
    init {
        android.support.v4.media.session.b_2.w(
            this@PrepareViewModel,
            Dispatchers.IO,
            CheckDeviceStatus(this@PrepareViewModel)
        )
        android.support.v4.media.session.b_2.w(this, Dispatchers.IO, CategoryListLoader2(this))
        // This loader alone is launched through CoroutineLauncher with its own exception handler.
        CoroutineLauncher.launch(
            i0_2.l(this),
            Dispatchers.IO + IndexedExceptionHandler(ExceptionHandlerKey, 11),
            block = SearchItemsLoader(this)
        )
        android.support.v4.media.session.b_2.w(this, Dispatchers.IO, MixConfigLoader(this))
        // Queries are debounced by 100 ms and repeats dropped before SearchQueryHandler runs:
        // typing "c", "ca", "cat" within 100 ms of each other gives one call with "cat"; setting
        // "cat" again gives none.
        FlowUtils.launchIn(
            TransformingFlow(
                FlowUtils.distinctUntilChanged(
                    FlowUtils.debounce(
                        searchQueryState,
                        100
                    )
                ), SearchQueryHandler(this), 3
            ),
            i0_2.l(this)
        )
    }
}
