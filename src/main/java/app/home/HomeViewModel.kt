/*
 * Holds three LiveData lesson lists for the home screen and starts their loading. loadInitialData
 * launches three separate IO coroutines, one per lesson loader, so they run concurrently and
 * finish in any order. The getters read whatever value is current, so callers before a load
 * completes get an empty list.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import data.repository.AppRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(
    @JvmField val appRepository: AppRepository
) : ViewModel() {

    /**
     * Exposed as plain Java fields and mutable, so any holder of the view model can post to these
     * states.
     */
    @JvmField
    val sketchesState = MutableLiveData<List<Lesson>>()
    @JvmField
    val categoriesState = MutableLiveData<List<Lesson>>()
    @JvmField
    val expertLessonsState = MutableLiveData<List<Lesson>>()

    fun loadInitialData() {
        // Each launch has its own empty exception handler, so a failing loader is dropped
        // silently. The other two loads keep running, and the failed load's state keeps its
        // previous value, or stays unset.
        viewModelScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ -> },
            block = LoadBeginnerLessons(this, null) as suspend CoroutineScope.() -> Unit
        )
        viewModelScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ -> },
            block = LoadIntermediateLessons(this, null) as suspend CoroutineScope.() -> Unit
        )
        viewModelScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ -> },
            block = LoadExpertLessons(this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /** The lessons loaded so far into [sketchesState]; empty before they arrive. */
    fun getSketches(): List<Lesson> = sketchesState.value.orEmpty()

    /** The lessons loaded so far into [categoriesState]; empty before they arrive. */
    fun getCategories(): List<Lesson> = categoriesState.value.orEmpty()
}
