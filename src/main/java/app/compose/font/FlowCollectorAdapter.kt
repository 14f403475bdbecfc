package app.compose.font

import app.helpers.AppUtils
import app.home.FavouriteViewModel
import app.home.ItemComparator
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import kotlinx.coroutines.flow.FlowCollector

// caseId selects which collector body emit runs against target.
class FlowCollectorAdapter : FlowCollector<Any?> {
    val caseId: Int
    val target: Any

    constructor(target: Any, caseId: Int) {
        this.caseId = caseId
        this.target = target
    }

    /**
     * Each case casts value and target to its own types, so a target paired with the wrong caseId
     * throws ClassCastException on the first emission.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
            4 -> {
                val it = value as List<ModelItem>
                val appOnboardViewModel = target as FavouriteViewModel
                val sorted = it.sortedWith(ItemComparator(2))
                appOnboardViewModel.sortedItems.value = sorted
                val hasAddedDefaultFavorites = AppPrefs.getPrefs(AppPrefs.getApplication()).getBoolean("KEY_HAS_ADDED_DEFAULT_FAVORITES", false)
                // The flag is written before defaults are added, so default favourites are added
                // at most once per install, even if later lists arrive.
                if (!hasAddedDefaultFavorites) {
                    val sharedPreferences = AppPrefs.getPrefs(AppPrefs.getApplication())
                    sharedPreferences.edit().putBoolean("KEY_HAS_ADDED_DEFAULT_FAVORITES", true).apply()
                    appOnboardViewModel.addDefaultFavourites(it)
                }
                val favourites = it.filter { item -> item.isFavourite }
                // The event fires only on a transition from having favourites to having none, not
                // on every empty list.
                if (appOnboardViewModel.hadFavourites && favourites.isEmpty()) {
                    appOnboardViewModel.noFavouritesEvent.send(Unit)
                }
                appOnboardViewModel.hadFavourites = favourites.isNotEmpty()
            }
        }
    }
}
