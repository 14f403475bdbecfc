/*
 * Holds one order creation request and passes it to repository.api.orderCreate each time it is
 * invoked.
 */
package app.support.requests

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest

class OrderCreateBlock(private val repository: SupportRepository, private val request: OrderCreateRequest) {
    suspend operator fun invoke() = repository.api.orderCreate(request)
}
