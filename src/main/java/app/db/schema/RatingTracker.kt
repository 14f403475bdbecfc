package app.db.schema

import androidx.room.RoomDatabase

/**
 * The rated_order table: the support orders the user has rated.
 */
class RatingTracker(val database: RoomDatabase)
