/*
 * Stores the rating locally before sending it to the support server, with the id parsed as an
 * integer; the server's result is ignored.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder

class RateOrderRunner(
    private val step: RatedOrderViewModel,

    private val sketchId: String,

    private val rating: Int
) {
    suspend fun run() {
        step.ratedOrderRepository.markRated(RatedOrder(sketchId, rating))
        val orderId = sketchId.toInt()
        step.repository.safeApiCall({
            step.repository.rateOrderRequest(orderId, rating)
        }, { it })

    }
}
