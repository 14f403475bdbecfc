package app.ui.dispatch

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB

/**
 * Shows each pack list the shared onboarding view model emits in the category page's list.
 */
class CategoryPacksCollector(val fragment: CategoryOnboardFragment) : suspend (Any?) -> Unit {
    override suspend fun invoke(packs: Any?) {
        @Suppress("UNCHECKED_CAST")
        fragment.packAdapter.value.submitList(packs as List<PackModelOB>)
    }
}
