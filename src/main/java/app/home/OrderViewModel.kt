/*
 * Holds the order list screen's state: a nullable list flow, a LiveData loading flag, and a
 * channel of string resource ids for one-off messages. OrderListLoader writes all three.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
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
     * Null means no load has finished yet; an empty list means none matched or the first load
     * failed.
     */
    val orderState = MutableStateFlow<List<SketchRequest>?>(null)

    val orderStateFlow = orderState.asStateFlow()

    val loading = MutableLiveData(false)

    val events = Channel<Int>()
    /**
     * receiveAsFlow hands each event to only one collector.
     */
    val eventFlow = events.receiveAsFlow()

    /** Loads the first page of the device's orders that [filter] keeps, through [OrderListLoader]. */
    fun loadOrders(filter: OrderStatusFilter?) {
        viewModelScope.launch { OrderListLoader(this@OrderViewModel, 1, filter).load() }
    }
}
