package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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


    val ratingState = MutableStateFlow< Int?>(null)

    private val _ratedOrders = MutableStateFlow<List<String>>(emptyList())
    val ratedOrders: StateFlow<List<String>> = _ratedOrders.asStateFlow()

    val submitting = MutableLiveData<Boolean>(false)

    /**
     * Rendezvous channel: send suspends until a collector takes the event, and each event reaches
     * one collector, unlike ratingState's latest value.
     */
    private val ratingChannel = Channel<Int>()
    val ratingEvents = ratingChannel.receiveAsFlow()

}
