/*
 * Builds the home screen's category list and then keeps its favourites entry in step with the
 * saved sketches. Regular categories are ordered by a comparator that receives the favourite
 * category titles, and a fixed Learn category is appended after them. An optional request entry
 * and an optional favourites entry go in front. After a 360 ms pause the list is posted to
 * loadingEvents. A collector on the sketch data then reads that posted list back and adds, removes
 * or updates the favourites entry, so it can only act once a posted value has been set.
 */
package app.home

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.ui2.AppConfigs
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryListItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CategoryModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import data.repository.AppConfigRepository

suspend fun CategoryListLoader(viewModel: PrepareViewModel) {
    // 1. Load favourite categories and keep their titles
    val favCategories = viewModel.favCategoryRepository.getFavCategories()
    // Only the titles are kept, and they are the sole input, together with 0, to the comparator
    // that orders the categories.
    val favCategoryNames = favCategories.map { it.title }

    // 2. Load regular categories, sorted against the favourite category titles
    val categoryResponse = (viewModel.appRepository as AppConfigRepository).getDrawSketchCategories()
    // Each category is paired with the duration stored under its title. The cast throws a
    // ClassCastException if appRepository is not an AppConfigRepository.
    val categories = categoryResponse.map { CategoryModel(it, AppPrefs.getCategoryDuration(it.title)) }.toMutableList()
        .sortedWith(ViewSortComparator(favCategoryNames, 0) as Comparator<CategoryModel>).toMutableList()

    // The Learn entry is added after sorting, so it always sits last among the category items
    // whatever the comparator does.
    val learnModel = PackModel("Learn", "2131231583", emptyList(), emptyList(), emptyList(), "")
    categories.add(CategoryModel(learnModel))

    // 3. Prepare list for UI
    val finalList = mutableListOf<CategoryListItem>()
    // The request entry is shown when the remote flag is on or the user is premium.
    val showMyRequest = AppConfigs.getBoolean("is_enable_my_request") || AppPrefs.isPremium()
    val drawWhileTraceConfig = viewModel.appRepository.getRalleNorConfig()
    // A null config fails the comparison, so the favourites entry stays off.
    val ralleNorEnabled = drawWhileTraceConfig?.variant == "vA"

    if (showMyRequest) finalList.add(CategoryListItem.MyRequestItem(viewModel.requestStatus))
    // The favourites entry starts with an empty thumbnail. The collector's update branch later
    // fills it once a favourite sketch has a url.
    if (ralleNorEnabled && viewModel.sketchRepository.getCategories().any {
            it.isFavourite
        }
    ) finalList.add(
        CategoryListItem.FavouriteItem("")
    )
    finalList.addAll(categories.map { CategoryListItem.CategoryItem(it) })

    // 4. Post UI update
    delay(360)
    // postValue hands the list to the main thread, so loadingEvents.value may still be the old
    // value right after this call.
    viewModel.loadingEvents.postValue(finalList)

    viewModel.viewModelScope.launch(Dispatchers.IO) {
        // collectLatest cancels the work for an older sketch list when a newer one arrives, so
        // only the latest list finishes its update.
        viewModel.sketchRepository.getSketchesLiveData().asFlow().stateIn(viewModel.viewModelScope).collectLatest { it ->
            val latestFavourite =
                it.filter {
                    it.isFavourite
                }.sortedByDescending { it.clickTime }
                    .getOrNull(0)

            // This is set even when the favourites feature is off.
            viewModel.latestFavouriteState.value = latestFavourite

            val drawWhileTraceConfig = viewModel.appRepository.getFavouriteConfig()
            val isFavoriteEnabled = drawWhileTraceConfig?.variant == "vA"

            if (isFavoriteEnabled) {
                // If no list has been set yet, this emission is skipped.
                val current = viewModel.loadingEvents.value ?: return@collectLatest
                val favouriteItemExist = current.any { it is CategoryListItem.FavouriteItem }
                // When no favourite sketches remain, the favourites entry is dropped. If there are
                // no favourites and no entry, nothing is posted.
                if (it.none {
                        it.isFavourite
                    } && favouriteItemExist) {
                    // 1. Remove Favourites if not needed
                    val updatedList = current.filter { it !is CategoryListItem.FavouriteItem }
                    viewModel.loadingEvents.postValue(updatedList)
                } else if (it.any {
                        it.isFavourite
                    } && !favouriteItemExist) {
                    // 2. Add Favourites if not added
                    val favouritesItem = latestFavourite
                    val updatedList = current.toMutableList().apply {
                        // The entry goes before the first category item. For example, [request, A,
                        // B] becomes [request, favourites, A, B]. With no category items it is
                        // appended at the end.
                        val index = indexOfFirst { it is CategoryListItem.CategoryItem }
                        add(
                            if (index >= 0) index else size,
                            CategoryListItem.FavouriteItem(
                                thumbnail = favouritesItem?.url ?: ""
                            )
                        )
                    }.toList()
                    viewModel.loadingEvents.postValue(updatedList)
                } else if (it.any {
                        it.isFavourite
                    } && favouriteItemExist) {
                    // 3. Update Favourites Thumbnail
                    val newThumb = latestFavourite?.url ?: return@collectLatest
                    val updatedList = current.toMutableList().apply {
                        indexOfFirst { it is CategoryListItem.FavouriteItem }.takeIf { it != -1 }
                            ?.let { favouriteIndex ->
                                val oldFavouritesItem = get(favouriteIndex) as CategoryListItem.FavouriteItem
                                if (oldFavouritesItem.thumbnail != newThumb) {
                                    set(
                                        favouriteIndex,
                                        oldFavouritesItem.copy(thumbnail = newThumb)
                                    )
                                }
                            }
                    }.toList()
                    viewModel.loadingEvents.postValue(updatedList)

                }
            }
        }
    }
}
