/*
 * Deletes the given item through the favourite view model's sketch repository.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

suspend fun RemoveModelCoroutine(viewModel: FavouriteViewModel, itemId: ModelItem) {
    viewModel.sketchRepository.delete(itemId)
}
