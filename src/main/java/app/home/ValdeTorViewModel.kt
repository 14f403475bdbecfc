package app.home

import androidx.lifecycle.ViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ValdeTorConfig
import coroutines.Dispatchers
import data.repository.AppRepository
import flow.FlowUtils
import flow.StateFlowView

class ValdeTorViewModel(
    val appRepository: AppRepository
) : ViewModel() {
    /**
     * Null until ValdeTorConfigLoader writes a config; afterwards never null.
     */
    val planState = FlowUtils.mutableStateFlow<ValdeTorConfig?>(null)
    val plan: StateFlowView<ValdeTorConfig?> = StateFlowView(planState)

    init {
        android.support.v4.media.session.b_2.w(this, Dispatchers.IO) {
            ValdeTorConfigLoader(this@ValdeTorViewModel)
        }
    }
}
