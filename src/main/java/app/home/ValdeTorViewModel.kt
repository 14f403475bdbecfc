/*
 * Exposes the prepare-plan config as a read-only StateFlow and starts loading it on the IO
 * dispatcher as soon as it is constructed. Collectors first see null, then the loaded or default
 * config once ValdeTorConfigLoader finishes. Screens should treat null as still loading.
 */
package app.home

import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ValdeTorConfig
import androidx.lifecycle.viewModelScope
import data.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ValdeTorViewModel(
    val appRepository: AppRepository
) : ViewModel() {
    /**
     * Null until ValdeTorConfigLoader writes a config; afterwards never null.
     */
    val planState = MutableStateFlow<ValdeTorConfig?>(null)
    val plan: StateFlow<ValdeTorConfig?> = planState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            ValdeTorConfigLoader(this@ValdeTorViewModel)
        }
    }
}
