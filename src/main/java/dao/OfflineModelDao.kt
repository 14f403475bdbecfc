/*
 * Reads and writes the offline_category and offline_model tables with raw SQL on the Room
 * database. Model reads go through models(), which maps columns by name. Category reads map
 * columns by position, so the table's column order must match the six-value insert. Every write
 * passes through write(), one transaction per statement, so a list insert commits row by row.
 */
package dao

import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel

/**
 * Offline categories and the models of each (tables offline_category and offline_model).
 */
class OfflineModelDao(val database: RoomDatabase) {

    fun getByCategory(keyCategory: String): List<OfflineModel> = listModel(keyCategory)

    fun listModel(keyCategory: String): List<OfflineModel> =
        models(SimpleSQLiteQuery("SELECT * FROM offline_model WHERE keyCategory = ? ORDER BY id", arrayOf(keyCategory)))

    fun listModel(): List<OfflineModel> = models(SimpleSQLiteQuery("SELECT * FROM offline_model ORDER BY id"))

    /**
     * Columns are read by index, and index 3 is read as a flag where any non-zero value means
     * true. The six indexes follow the order insertCategories writes its values in. The query has
     * no ORDER BY, so it fixes no row order.
     */
    fun getCategories(): List<OfflineCategory> = database.query("SELECT * FROM offline_category", null).use { c ->
        val list = ArrayList<OfflineCategory>(c.count)
        while (c.moveToNext()) {
            list.add(OfflineCategory(c.getString(0), c.getString(1), c.getString(2), c.getInt(3) != 0, c.getString(4), c.getInt(5)))
        }
        list
    }

    /**
     * Looks each column up by name, so column order doesn't matter here, but a missing column
     * throws IllegalArgumentException. use closes the cursor even when mapping fails.
     */
    private fun models(query: SimpleSQLiteQuery): List<OfflineModel> {
        database.query(query).use { c ->
            val list = ArrayList<OfflineModel>(c.count)
            while (c.moveToNext()) {
                list.add(
                    OfflineModel(
                        c.getInt(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("keyCategory")),
                        c.getString(c.getColumnIndexOrThrow("localImgPath")),
                        c.getString(c.getColumnIndexOrThrow("remoteUrl")),
                        c.getInt(c.getColumnIndexOrThrow("isDownloaded")) != 0
                    )
                )
            }
            return list
        }
    }

    fun updateDownloadState(id: Int, localImgPath: String, isDownloaded: Boolean) = write(
        "UPDATE offline_model SET localImgPath = ?, isDownloaded = ? WHERE id = ?",
        arrayOf(localImgPath, if (isDownloaded) 1 else 0, id)
    )

    fun setCategoryDownloaded(keyCategory: String) = write(
        "UPDATE offline_category SET isDownloaded = 1 WHERE keyCategory = ?", arrayOf(keyCategory)
    )

    /**
     * Both insert overloads take a List, which erases to the same JVM signature, so each needs its
     * own JvmName.
     */
    @JvmName("insertCategories")
    fun insert(categories: List<OfflineCategory>) = categories.forEach {
        write(
            "INSERT OR REPLACE INTO offline_category VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf(it.keyCategory, it.title, it.imgCategoryThumbnail, if (it.isDownloaded) 1 else 0, it.localImageCategoryPath, it.progressDownload)
        )
    }

    @JvmName("insertModels")
    fun insert(models: List<OfflineModel>) = models.forEach {
        // id is left out of the column list, so the stored id comes from the table and not from
        // the model. This is a plain INSERT, with no OR REPLACE as the category insert has.
        write(
            "INSERT INTO offline_model (keyCategory, localImgPath, remoteUrl, isDownloaded) VALUES (?, ?, ?, ?)",
            arrayOf(it.keyCategory, it.localImgPath, it.remoteUrl, if (it.isDownloaded) 1 else 0)
        )
    }

    private fun write(sql: String, args: Array<Any>) = database.runInTransaction {
        database.openHelper.writableDatabase.execSQL(sql, args)
    }
}
