/*
 * Saves the user's chosen interest topics. It puts the selected packs in order, with any trending
 * pack first, and stores their titles as one braced string in preferences and in the tracking and
 * common event properties. Last, it saves them as favourite categories through the view model's
 * repository.
 */
package app.home

import com.veltelix.ads.ads.databucket.FenviRenTrackingManager
import com.fenviren.model.Event
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import app.ui2.AppPrefs
import kotlinx.coroutines.CoroutineScope

internal class SaveInterestTopicCoroutine(
    private val list: List<PackModelOB>,
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val trending = list.find { it.titleSafe.equals(PackModelOB.TRENDING_TITLE, ignoreCase = true) }
        // Trending is left out here by identity, so it is added just once, at index 0, even when
        // it was not selected. With nothing selected and no trending pack, the saved string is
        // "{}".
        val listTopic = list.filter { it.isSelectedSafe && it !== trending }.toMutableList()
        trending?.let { listTopic.add(0, it) }
        var listSelect = listTopic.map { it.toFavCategory() }
        // Each entry is the category title, joined by commas inside braces; for example "{A,B}".
        var nameSelected = listSelect.joinToString(separator = ",", prefix = "{", postfix = "}") {
            it.title
        }
        AppPrefs.saveInterestTopic(nameSelected)
        // A missing tracking store throws here, after the preference has been saved and before the
        // categories are stored.
        val trackingManager = FenviRenTrackingManager.store
            ?: throw IllegalStateException(
                "FenviRenTrackingManager is not initialized. Call init(context) first."
            )
        trackingManager.setTrackingExtraProperty("interest_topic", nameSelected)
        Event.setCommonProperties(
            mapOf(
                "interest_topic" to nameSelected
            )
        )
        viewModel.favCategoryRepository.saveCategories(
            listSelect
        )
    }
}
