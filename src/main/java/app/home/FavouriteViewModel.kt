package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavoriteDrawType
import data.repository.AppRepository
import data.repository.FavCategoryRepository
import data.repository.SketchRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The favourite models and lessons; its loaders (LoadModelCoroutine, RemoveModelCoroutine) read
 * the repositories it holds.
 */
class FavouriteViewModel(
    val sketchRepository: SketchRepository,
    val appRepository: AppRepository,
    val favCategoryRepository: FavCategoryRepository,
    val supportViewModel: MainViewModel
) : ViewModel() {

    /** The draw type the favourites screen is shown for; it starts as FREE. */
    val currentDrawType = MutableStateFlow(FavoriteDrawType.FREE)

    /** The stored models the user starred, read again whenever they change; a model carries no draw type, so each type lists them all. */
    val filteredPhotos = sketchRepository.getSketchesLiveData().asFlow().map { list -> list.filter { it.isFavourite } }

    fun setDrawType(type: FavoriteDrawType) {
        currentDrawType.value = type
    }
}
