/*
 * Holds a pack's items and the filtered list the screen observes. Construction starts loadPacksJob
 * on the IO dispatcher, which fills allItems and rewrites it as favourites change. applyFilter
 * always derives filteredItems from the list it is given, using filterKey.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import data.repository.SketchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PackViewModel2(
    val packModel: PackModel,
    val filterKey: String,
    val sketchRepository: SketchRepository,
) : ViewModel() {

    /**
     * Stays null until loadPacksJob makes its first applyFilter call.
     */
    val filteredItems = MutableStateFlow<List<ModelItem>?>(null)
    val filteredItemsFlow = filteredItems.asStateFlow()

    var allItems: List<ModelItem> = emptyList()

    init {
        viewModelScope.launch(Dispatchers.IO) { loadPacksJob(this@PackViewModel2) }
    }

    companion object {
        fun applyFilter(viewModel: PackViewModel2, items: List<ModelItem>) {
            // Any other key keeps items whose url contains it, ignoring case: key "cat" keeps
            // "Cats/1.png".
            viewModel.filteredItems.value = when (viewModel.filterKey) {
                "all" -> items
                "favourite" -> items.filter { it.isFavourite }
                else -> items.filter { it.url.contains(viewModel.filterKey, ignoreCase = true) }
            }
        }
    }
}
