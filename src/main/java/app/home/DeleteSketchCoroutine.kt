/*
 * Deletes the given sketch item through the sketch view model's repository.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

suspend fun DeleteSketchCoroutine(viewModel: SketchViewModel, sketchItem: ModelItem) {
    viewModel.sketchRepository.delete(sketchItem)
}
