/*
 * Builds the item list for one sketch pack on Dispatchers.IO when the view model is created. Each
 * URL in the pack is marked locked, new, clicked-count and favourite from AppPrefs and the
 * repository; the full list goes to packKeyState and the favourites to packKeyLive. The same
 * coroutine then collects the sketches LiveData until the scope ends, filling modelKeyState once.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import data.repository.SketchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PackViewModel(
    val packModel: PackModel,
    private val sketchRepository: SketchRepository,
) : ViewModel() {

    private val packKeyState = MutableStateFlow<List<ModelItem>?>(null)
    private val modelKeyState = MutableStateFlow<List<ModelItem>?>(null)

    val packKeyLive = MutableLiveData<List<ModelItem>?>()

    val categoryLive: MutableLiveData<String> = MutableLiveData("all")


    init {
        viewModelScope.launch(Dispatchers.IO) {
            val listItem = packModel.listDataModelSafe.map {
                // Locked only when listed as locked and not yet unlocked in AppPrefs.
                val isLock =
                    packModel.listLockModelSafe.contains(it) && !AppPrefs.isUnlocked(it)

                val cnt = AppPrefs.getModelCount(it)

                // A null new-model list counts as not new.
                val isNew = packModel.listNewModel?.contains(it) == true

                ModelItem(
                    url = it,
                    isLocked = isLock,
                    clickTime = cnt,
                    isNew = isNew,
                )
            }

            // Keyed by URL; for duplicate URLs associateBy keeps the last entry before favourites
            // are filtered.
            val map = sketchRepository.getCategories().associateBy { it.url }
                .filterValues { it.isFavourite }

            val useLst = listItem.map {
                it.copy(
                    isFavourite = map.containsKey(it.url)
                )
            }

            delay(360L)

            packKeyState.value = useLst
            // postValue is used because this runs off the main thread.
            packKeyLive.postValue(useLst.filter { it.isFavourite })


            // stateIn suspends until the LiveData's first value arrives.
            val flow = sketchRepository.getSketchesLiveData().asFlow().stateIn(viewModelScope)

            flow.collectLatest { list ->
                val map1 = list.associateBy { it.url }.filterValues { it.isFavourite }
                // compareAndSet from null lets only the first emission set the list; later sketch
                // updates are computed and discarded. It starts from listItem, so favourites here
                // come from the sketches, not the categories.
                modelKeyState.compareAndSet(null, listItem.map {
                    it.copy(
                        isFavourite = map1.containsKey(it.url)
                    )
                })
            }
        }
    }
}
