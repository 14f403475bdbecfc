package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import data.repository.OfflineModeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The categories downloaded for offline use, read through [offlineModeRepository].
 */
class OfflineModeViewModel(
    val offlineModeRepository: OfflineModeRepository
) : ViewModel() {
    /** The downloaded models of the category last loaded; null until loaded. */
    val offlineModes = MutableStateFlow<List<ModelItem>?>(null)

    /** Reads the downloaded models of [keyCategory] from the offline store into [offlineModes]. */
    fun loadOfflineModels(keyCategory: String) {
        viewModelScope.launch(Dispatchers.IO) {
            offlineModes.value = offlineModeRepository.dao.listModel(keyCategory).filter { it.isDownloaded }.map { it.mapToModelItem() }
        }
    }
}
