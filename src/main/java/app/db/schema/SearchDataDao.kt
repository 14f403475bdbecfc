/*
 * Keeps search_index rows of url, keyword and search keywords, and answers keyword searches over
 * them through raw SQL on the given Room database. Writes run inside transactions, and both url
 * reads go through urls, which collects the first column of each row into a list.
 */
package app.db.schema

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import db.SearchDataEntity

/**
 * The search_index table that SyncSearchDataWorker fills.
 */
class SearchDataDao(val database: RoomDatabase) {

    fun deleteAll() = database.runInTransaction {
        database.openHelper.writableDatabase.execSQL("DELETE FROM search_index")
    }

    /**
     * The whole list is written in one transaction, so a failure partway leaves none of it stored.
     */
    fun insert(entities: List<SearchDataEntity>) = database.runInTransaction {
        val db = database.openHelper.writableDatabase
        entities.forEach {
            db.execSQL("INSERT OR REPLACE INTO search_index VALUES (?, ?, ?)", arrayOf(it.url, it.keyword, it.searchKeywords))
        }
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst needs no check, and an empty table
     * gives 0.
     */
    fun count(): Int = database.query("SELECT COUNT(*) FROM search_index", null).use { it.moveToFirst(); it.getInt(0) }

    /** Urls whose keywords hold the query, at most limit of them. */
    fun search(query: String, limit: Int): List<String> = urls(
        "SELECT url FROM search_index WHERE keyword LIKE '%' || ? || '%' ORDER BY url LIMIT ?", arrayOf(query, limit)
    )

    fun getAllUrls(): List<String> = urls("SELECT url FROM search_index ORDER BY url", emptyArray())

    /**
     * Arguments bind positionally to the ? marks; getAllUrls passes none.
     */
    private fun urls(sql: String, args: Array<Any>): List<String> = database.query(SimpleSQLiteQuery(sql, args)).use {
        val list = ArrayList<String>(it.count)
        while (it.moveToNext()) list.add(it.getString(0))
        list
    }
}
