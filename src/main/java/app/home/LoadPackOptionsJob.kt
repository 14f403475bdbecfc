/*
 * Maps the app config's draw-sketch categories to PackModelOB title and image-address pairs, then
 * publishes them as itemsState.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import data.repository.AppConfigRepository

internal suspend fun loadPackOptionsJob(viewModel: SearchViewModel2) {
    val options = (viewModel.appRepository as AppConfigRepository).getDrawSketchCategories()
        .map { PackModelOB(it.title, it.imageCategoryUrl) }
    viewModel.itemsState.value = options
}
