/*
 * Checks SketchDatabase in two ways. The first opens a hand-built version-3 SQLite file through
 * Room, which must migrate it and keep its row. The second is a round trip through the
 * offline-model DAO. The shared db uses the sketch_database file and is closed after each test,
 * and both builders allow main-thread queries so every DAO call runs inline.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SketchDatabaseTest {
    private val db = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext(), SketchDatabase::class.java, "sketch_database"
    ).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun versionThreeDatabaseIsMigratedAndKeepsItsRows() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Built with the platform SQLite API rather than Room, so the file holds only these
        // version-3 tables; use closes it before Room opens the same path.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old_database"), null).use {
            it.execSQL("CREATE TABLE `ModelItem` (`url` TEXT NOT NULL, `isLocked` INTEGER NOT NULL, `clickTime` INTEGER NOT NULL, `isFavourite` INTEGER NOT NULL DEFAULT false, `isNew` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`url`))")
            it.execSQL("CREATE TABLE `FavCategory` (`title` TEXT NOT NULL, PRIMARY KEY(`title`))")
            it.execSQL("INSERT INTO ModelItem VALUES ('a/cat.png', 0, 5, 1, 0)")
            // Setting SQLite's user_version to 3 makes Room treat the file as version 3 and
            // migrate it on open.
            it.version = 3
        }
        val migrated = Room.databaseBuilder(context, SketchDatabase::class.java, "old_database").allowMainThreadQueries().build()

        // opening validates every table against the schema; the old row gains the new column
        assertEquals(listOf(ModelItem("a/cat.png", false, 5, true, false, "")), migrated.deviceTokenDao().getAll())
        migrated.close()
    }

    @Test
    fun offlineModelsAreWrittenReadAndMarkedDownloaded() {
        val dao = db.offlineModelDao()
        dao.insert(listOf(OfflineCategory("animals", "Animals", "thumb", false, "")))
        // The cars model has no category row; the query below for "animals" must still return only
        // the cat.
        dao.insert(listOf(OfflineModel(0, "animals", "", "a/cat.png", false), OfflineModel(0, "cars", "", "c/bus.png", false)))

        val rows = dao.getByCategory("animals")
        assertEquals(listOf("a/cat.png"), rows.map { it.remoteUrl })
        // Uses the id read back from the table, since both models were inserted with 0.
        dao.updateDownloadState(rows[0].id, "/files/cat.png", true)
        dao.setCategoryDownloaded("animals")

        // The same row now carries the local path and the downloaded flag, with its url and
        // category unchanged.
        assertEquals(OfflineModel(rows[0].id, "animals", "/files/cat.png", "a/cat.png", true), dao.getByCategory("animals")[0])
        // The boolean is stored as an integer, so a downloaded category reads back as 1.
        db.query("SELECT isDownloaded FROM offline_category", null).use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }
}
