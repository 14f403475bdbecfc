package data.repository

import app.db.schema.RatingTracker

/**
 * Implements no interface; it only exposes the ratedOrderDao it is given.
 */
class RatedOrderStore(
    val ratedOrderDao: RatingTracker
) {
}
