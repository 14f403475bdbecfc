/*
 * Records past search queries and lists them back through raw SQL on the given Room database;
 * insert writes one query with its timestamp inside a transaction.
 */
package app.db.schema

import androidx.room.RoomDatabase
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory

/**
 * The search_history table: past search queries, observed through its database.
 */
class SearchHistoryDao(val database: RoomDatabase) {

    fun insert(history: SearchHistory) = database.runInTransaction {
        database.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO search_history VALUES (?, ?)", arrayOf(history.query, history.timestamp)
        )
    }

    /** Newest first. */
    fun getAll(): List<SearchHistory> =
        database.query("SELECT * FROM search_history ORDER BY timestamp DESC", null).use {
            val list = ArrayList<SearchHistory>(it.count)
            // Column 0 holds the query and column 1 the timestamp, in the order insert writes
            // them.
            while (it.moveToNext()) list.add(SearchHistory(it.getString(0), it.getLong(1)))
            list
        }
}
