/*
 * Holds one order list request; invoking the object suspends on repository.api.orderList with it.
 */
package app.support.requests

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest

class OrderListBlock (private val repository: SupportRepository, private val request: OrderListRequest) {
    suspend operator fun invoke() = repository.api.orderList(request = request)
}
