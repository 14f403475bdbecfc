package app.compose.font

import app.helpers.AppUtils
import databinding.OnboardingBinding as OnboardingV3Binding
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.norridor.ui.fragment.onboarding_v3.CommonOnboardingV3Fragment
import app.home.FavouriteViewModel
import app.home.ItemComparator
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import kotlinx.coroutines.flow.FlowCollector

// caseId selects which collector body emit runs against target; the favourites list (case 4,
// built only by CollectStateCoroutine, which nothing calls) is in FlowCollectorAdapterLeftOut.kt.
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
            // Positions run from 0 to size - 1; a position equal to size means onboarding is done.
            // With 3 pages, 0 to 2 scroll the pager, 2 also clears the handler, and 3 finishes.
            2 -> {
                val position = (value as Number).toInt()
                val fragment = target as CommonOnboardingV3Fragment
                val size = fragment.onboardingPagerAdapter.items.size
                val isLastPage = position >= size - 1
                if (position >= size) {
                    AppUtils.logFragmentEventDefault(fragment, "common_click_get_started_onboarding", null)
                    val activity = fragment.listener
                    if (activity != null) {
                        (activity as MainActivity).finishOnboarding()
                    }
                } else {
                    // Scroll only when the pager is elsewhere, so an emission for the page already
                    // shown starts no new smooth scroll.
                    if ((fragment.binding!! as OnboardingV3Binding).viewPager.currentItem != position) {
                        (fragment.binding!! as OnboardingV3Binding).viewPager.setCurrentItem(position, true)
                    }
                    // Pending handler callbacks are dropped once the last page is reached.
                    if (isLastPage) {
                        fragment.handler.removeCallbacksAndMessages(null)
                    }
                }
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
