package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import data.repository.AppRepository
import data.repository.SketchRepository
import kotlinx.coroutines.launch
import java.io.File

/**
 * The profile screen's data: the sketches the user saved ([sketchFlow]) and the album of saved
 * pictures and recorded videos ([albumPhotos]), read again on each [refresh]; and the favourite
 * marks it can take off.
 */
class ProfileViewModel(
    private val appRepository: AppRepository,
    private val sketchRepository: SketchRepository,
) : ViewModel() {

    /** One read of the saved sketches; [data] is null until [refresh] has run. */
    class SketchProgress(val data: SavedSketches?)

    /** The saved sketch pictures, newest first. */
    class SavedSketches(val photoFiles: List<File>)

    val sketchFlow = MutableLiveData(SketchProgress(null))

    val albumPhotos = MutableLiveData<List<File>>(emptyList())

    fun refresh() {
        val pictures = appRepository.getPicturesFiles().sortedByDescending { it.lastModified() }
        sketchFlow.value = SketchProgress(SavedSketches(pictures))
        albumPhotos.value = (pictures + appRepository.getVideoFiles()).sortedByDescending { it.lastModified() }
    }

    /** Stores [item] without its favourite mark. */
    fun removeFavourite(item: ModelItem) {
        viewModelScope.launch { sketchRepository.toggleFavourite(item.copy(isFavourite = false)) }
    }
}
