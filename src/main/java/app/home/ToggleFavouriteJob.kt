/*
 * Hands the item to the sketch repository's toggleFavourite and touches neither allItems nor
 * filteredItems.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

internal suspend fun toggleFavouriteJob(viewModel: PackViewModel2, item: ModelItem) {
    viewModel.sketchRepository.toggleFavourite(item)
}
