/*
 * Builds a pack's item list once, publishes the filtered view, then keeps favourite marks in step
 * with the sketch repository. Lock, click time and new flags come from the pack model and unlock
 * preferences. Favourite flags come from repository categories.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.ui2.AppPrefs as UnlockManager

internal suspend fun loadPacksJob(viewModel: PackViewModel2) {
    // An item is locked only when it is on the lock list and has not yet been unlocked.
    val mapped = viewModel.packModel.listDataModelSafe.map { name ->
        ModelItem(
            url = name,
            isLocked = name in viewModel.packModel.listLockModelSafe && !UnlockManager.isUnlocked(name),
            clickTime = UnlockManager.getCategoryDuration(name),
            isNew = name in (viewModel.packModel.listNewModel.orEmpty()),
        )
    }
    val favourites = viewModel.sketchRepository
        .getCategories()
        .associateBy { f -> f.url }
        .filterValues { f -> f.isFavourite }
    viewModel.allItems = mapped.map {
        it.copy(
            isFavourite = favourites.containsKey(it.url),
        )
    }
    // The first filtered list is published only after this 360 ms wait.
    delay(360L)
    PackViewModel2.applyFilter(viewModel, viewModel.allItems)
    // Each new sketch list reruns markFavouritesJob. Collecting never ends on its own, so this job
    // lasts until viewModelScope is cancelled.
    viewModel.sketchRepository.getSketchesLiveData().asFlow().stateIn(viewModel.viewModelScope).collectLatest {
        markFavouritesJob(viewModel, it)
    }
}
