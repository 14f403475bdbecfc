package app.home

import androidx.lifecycle.ViewModel
import data.repository.AppRepository
import data.repository.FavCategoryRepository
import data.repository.SketchRepository

/**
 * The favourite models and lessons; its loaders (LoadModelCoroutine, RemoveModelCoroutine) read
 * the repositories it holds.
 */
class FavouriteViewModel(
    val sketchRepository: SketchRepository,
    val appRepository: AppRepository,
    val favCategoryRepository: FavCategoryRepository
) : ViewModel()
