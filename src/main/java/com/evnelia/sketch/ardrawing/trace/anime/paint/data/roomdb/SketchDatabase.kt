/*
 * Declares the Room database, exposes six DAO accessors, and builds its own SQLite open helper by
 * routing each RoomOpenHelper lifecycle hook to the DatabaseCallback returned by
 * createOpenCallback. The callback's version and identity hashes let RoomOpenHelper decide whether
 * to create, migrate or only validate the stored schema. clearAllTables empties tables one by one
 * through that helper, and INSTANCE is a shared slot for a built database.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import database.DatabaseCallback

import app.db.schema.DatabaseParts
import app.db.schema.DownloadTracker
import app.db.schema.RatingTracker
import app.db.schema.SearchDataDao
import app.db.schema.SearchHistoryDao
import dao.OfflineModelDao

abstract class SketchDatabase : RoomDatabase() {

    abstract fun imageDao(): SearchHistoryDao

    abstract fun drawingDao(): DownloadTracker

    abstract fun offlineModelDao(): OfflineModelDao

    abstract fun categoryDao(): RatingTracker

    abstract fun favoriteDao(): SearchDataDao

    abstract fun deviceTokenDao(): DatabaseParts

    /** Creates, drops, migrates and checks the tables; the generated subclass supplies it. */
    abstract fun createOpenCallback(): DatabaseCallback

    /**
     * Room calls this while building the database. A fresh callback is taken here, and its version
     * goes to the delegate so RoomOpenHelper can compare it with the version stored in the file
     * before choosing onCreate or a migration.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = createOpenCallback()
        val delegate = object : RoomOpenHelper.Delegate(callback.version) {
            override fun createAllTables(db: SupportSQLiteDatabase) = callback.createAllTables(db)
            override fun dropAllTables(db: SupportSQLiteDatabase) = callback.dropAllTables(db)
            override fun onCreate(db: SupportSQLiteDatabase) = callback.onCreate(db)
            override fun onOpen(db: SupportSQLiteDatabase) = callback.onOpen(db)
            override fun onPreMigrate(db: SupportSQLiteDatabase) = callback.onPreMigrate(db)
            override fun onPostMigrate(db: SupportSQLiteDatabase) = callback.onPostMigrate(db)
            override fun onValidateSchema(db: SupportSQLiteDatabase) = callback.onValidateSchema(db)
        }
        // RoomOpenHelper checks these hashes against the one saved in the database, so a schema
        // change made without a version bump is caught when the database is opened.
        val helper = RoomOpenHelper(
            config, delegate, callback.identityHash as String, callback.legacyIdentityHash as String
        )
        // RoomOpenHelper is set as the SQLite callback, so every create, upgrade and open event on
        // the file named in config passes through the delegate above.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(helper).build()
        )
    }

    /** Keeps the opened database and starts change tracking on it, as Room's onOpen does. */
    fun initInvalidationTracker(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    /**
     * This removes rows but keeps table structure and the stored schema hash. A table left out of
     * this list keeps its rows.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        listOf("ModelItem", "FavCategory", "offline_category", "offline_model", "search_history", "rated_order", "search_index")
            .forEach { db.execSQL("DELETE FROM `$it`") }
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        @JvmField
        var INSTANCE: SketchDatabase? = null
    }
}
