/*
 * Recomputes every item's favourite flag from a fresh sketch list by matching url, then
 * republishes the filtered list.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

internal suspend fun markFavouritesJob(viewModel: PackViewModel2, items: List<ModelItem>) {
    val favIds = items.associateBy { it.url }.filterValues { it.isFavourite }
    viewModel.allItems = viewModel.allItems.map {
        it.copy(isFavourite = it.url in favIds)
    }
    PackViewModel2.applyFilter(viewModel, viewModel.allItems)
}
