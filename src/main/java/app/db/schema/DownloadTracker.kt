/*
 * Stores and reads favourite-category titles through raw SQL on the given Room database; insert
 * writes the whole list in one transaction, and getAll reads every title back in no set order.
 */
package app.db.schema

import androidx.room.RoomDatabase
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory

/**
 * The FavCategory table: the titles of favourite categories.
 */
class DownloadTracker(val database: RoomDatabase) {

    fun insert(categories: List<FavCategory>) = database.runInTransaction {
        val db = database.openHelper.writableDatabase
        categories.forEach { db.execSQL("INSERT OR REPLACE INTO FavCategory VALUES (?)", arrayOf(it.title)) }
    }

    fun getAll(): List<FavCategory> = database.query("SELECT title FROM FavCategory", null).use {
        val list = ArrayList<FavCategory>(it.count)
        // The first column of each row becomes one FavCategory.
        while (it.moveToNext()) list.add(FavCategory(it.getString(0)))
        list
    }
}
