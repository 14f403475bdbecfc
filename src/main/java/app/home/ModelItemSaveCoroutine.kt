package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

/**
 * Suspends until sketchRepository.ensureOutputReady finishes for this one item.
 */
internal class ModelItemSaveCoroutine(private val viewModel: RatedOrderViewModel, private val modelItem: ModelItem) {
    suspend operator fun invoke() {
        viewModel.sketchRepository.ensureOutputReady(modelItem)
    }
}
