package app.db.schema

import androidx.room.RoomDatabase
import db.SearchDataEntity

/**
 * The search_index table that SyncSearchDataWorker fills.
 */
class SearchDataDao(val database: RoomDatabase) {

    fun deleteAll() = database.runInTransaction {
        database.openHelper.writableDatabase.execSQL("DELETE FROM search_index")
    }

    fun insert(entities: List<SearchDataEntity>) = database.runInTransaction {
        val db = database.openHelper.writableDatabase
        entities.forEach {
            db.execSQL("INSERT OR REPLACE INTO search_index VALUES (?, ?, ?)", arrayOf(it.url, it.keyword, it.searchKeywords))
        }
    }
}
