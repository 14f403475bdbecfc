package app.home

import androidx.lifecycle.ViewModel
import data.repository.AppRepository
import data.repository.SketchRepository

/**
 * The device photos and saved sketches: its loaders (RefreshCachedPhotos, SyncPhotoList,
 * DeleteSketchCoroutine) read the repositories it holds.
 */
class SketchViewModel(
    val sketchRepository: SketchRepository,
    val glideAppRepository: AppRepository
) : ViewModel()
