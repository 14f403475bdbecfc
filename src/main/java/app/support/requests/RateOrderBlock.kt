/*
 * Invoking it builds a RateOrderRequest from the stored order id and stars and sends it through
 * repository.api.
 */
package app.support.requests

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.RateOrderRequest

class RateOrderBlock(private val repository: SupportRepository, private val orderId: Int, private val stars: Int) {
    suspend operator fun invoke() = repository.api.rateOrder(request = RateOrderRequest(orderId, stars))
}
