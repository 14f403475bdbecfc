package data.repository

import app.db.schema.RatingTracker
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder

/**
 * Implements no interface; it keeps which support orders the user has rated.
 */
class RatedOrderStore(
    val ratedOrderDao: RatingTracker
) {
    suspend fun markRated(order: RatedOrder) = ratedOrderDao.insert(order)

    suspend fun isOrderRated(orderId: String): Boolean = ratedOrderDao.get(orderId) != null
}
