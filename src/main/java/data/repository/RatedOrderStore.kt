package data.repository

import app.db.schema.RatingTracker
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements no interface; it keeps which support orders the user has rated. The table is read
 * and written off the main thread, as Room requires.
 */
class RatedOrderStore(
    val ratedOrderDao: RatingTracker
) {
    suspend fun markRated(order: RatedOrder) = withContext(Dispatchers.IO) { ratedOrderDao.insert(order) }

    suspend fun isOrderRated(orderId: String): Boolean = withContext(Dispatchers.IO) { ratedOrderDao.get(orderId) != null }
}
