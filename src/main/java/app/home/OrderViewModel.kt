package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import home.OrderStatusFilter
import kotlinx.coroutines.launch
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class OrderViewModel(val repository: SupportRepository) : ViewModel() {

    /**
     * Null means no load has finished yet. An empty list means a load ended with nothing.
     */
    val orderState = MutableStateFlow<List<SketchRequest>?>(null)

    val orderStateFlow = orderState.asStateFlow()

    val loading = MutableLiveData(false)

    /**
     * Each event sent here is received by one collector only.
     */
    val events = Channel<Int>()
    val eventFlow = events.receiveAsFlow()

    /**
     * Loads the device's orders (keyed by ANDROID_ID) and keeps those [filter] accepts, every one
     * when it is null; a failure keeps the list shown and sends its message to [events].
     */
    fun loadOrders(filter: OrderStatusFilter?) {
        viewModelScope.launch {
            loading.value = true
            val androidId = Settings.Secure.getString(MainApplication.instance!!.contentResolver, Settings.Secure.ANDROID_ID)
            val request = OrderListRequest(225, androidId, 1, 50, 0)
            val response = repository.safeApiCall({ repository.orderListRequest(request) }, { it })
            if (response is NetworkResult.Success) {
                val items = response.data.data?.data?.map { it.toSketchRequest() } ?: emptyList()
                orderState.value = items.filter { filter == null || filter.accepts(it.status) }
            } else {
                if (orderState.value == null) orderState.value = emptyList()
                events.send(R.string.requests_load_failed)
            }
            loading.value = false
        }
    }
}
