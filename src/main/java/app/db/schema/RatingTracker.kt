/*
 * Saves and looks up rated support orders through raw SQL on the given Room database; insert
 * writes one row inside a transaction, and get reads a row back by orderId.
 */
package app.db.schema

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RatedOrder

/**
 * The rated_order table: the support orders the user has rated.
 */
class RatingTracker(val database: RoomDatabase) {

    fun insert(order: RatedOrder) = database.runInTransaction {
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO rated_order VALUES (?, ?, ?)", arrayOf(order.orderId, order.rating, order.timestamp)
        )
    }

    fun get(orderId: String): RatedOrder? =
        database.query(SimpleSQLiteQuery("SELECT * FROM rated_order WHERE orderId = ?", arrayOf(orderId))).use {
            // Columns are read by position in the same order insert writes them; when no row
            // matches, the result is null.
            if (it.moveToFirst()) RatedOrder(it.getString(0), it.getInt(1), it.getLong(2)) else null
        }
}
