package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryModel
import data.repository.AppRepository
import data.repository.SketchRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class StartupViewModel(
    private val appRepository: AppRepository,
    sketchRepository: SketchRepository
) : ViewModel() {

    val categories = MutableLiveData<List<CategoryModel>>()
    val favourites = MutableLiveData<List<FavouriteModel>>()

    init {
        viewModelScope.launch {
            // Both loaders start directly in viewModelScope, so one failing does not cancel the
            // other. The empty handler swallows the exception, and joinAll only waits until both
            // end.
            listOf(
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
                    StartupDataLoader(this@StartupViewModel)
                },
                viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
                    StatusLoader(this@StartupViewModel)
                }
            ).joinAll()
        }
    }
}
