/*
 * Invoking it fetches order details for the stored id through repository.api.
 */
package app.support.requests

class OrderDetailBlock(private val repository: SupportRepository, private val orderId: Int) {
    suspend operator fun invoke() = repository.api.orderDetail(orderId = orderId)
}
