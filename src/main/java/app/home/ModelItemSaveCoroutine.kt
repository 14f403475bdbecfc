/*
 * Runs one favourite toggle for the given ModelItem through the view model's sketchRepository, as
 * a suspend function value that can be handed to any caller expecting one.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until sketchRepository.toggleFavourite finishes for this one item.
 */
internal class ModelItemSaveCoroutine(private val viewModel: RatedOrderViewModel, private val modelItem: ModelItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sketchRepository.toggleFavourite(modelItem)
    }
}
