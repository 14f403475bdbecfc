package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderDetailResponse
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import app.support.requests.SupportRepository
import data.repository.RatedOrderStore
import data.repository.SketchRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Holds the stores used by RateOrderRunner and the observable rating state.
 */
class RatedOrderViewModel(
    val repository : SupportRepository,
    val sketchRepository : SketchRepository,
    val ratedOrderRepository: RatedOrderStore
) : ViewModel() {


    val ratingState = MutableStateFlow<OrderDetailResponse?>(null)

    private val _ratedOrders = MutableStateFlow<List<ModelItem>>(emptyList())
    val ratedOrders: MutableStateFlow<List<ModelItem>> = _ratedOrders

    val submitting = MutableLiveData<Boolean>(false)

    /**
     * Rendezvous channel: send suspends until a collector takes the event, and each event reaches
     * one collector, unlike ratingState's latest value.
     */
    val ratingChannel = Channel<Int>()
    val ratingEvents = ratingChannel.receiveAsFlow()

    /** Loads the order's sketches into [ratedOrders]; [submitting] holds while it runs. */
    fun getRatedOrder(orderId: String) {
        submitting.value = true
        viewModelScope.launch { OrderDetailCoroutine(this@RatedOrderViewModel, orderId)(this) }
    }

    /**
     * Marks the order rated here and sends the rating to the support server; the screen closes
     * right after, so the work is not cancelled with this view model.
     */
    fun rateOrder(orderId: String, rating: Int) {
        viewModelScope.launch(NonCancellable) { RateOrderRunner(this@RatedOrderViewModel, orderId, rating).run() }
    }
}
