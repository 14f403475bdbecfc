package com.evnelia.sketch.ardrawing.trace.anime.paint.data.roomdb

import androidx.room.RoomDatabase

import app.db.schema.DatabaseParts
import app.db.schema.DownloadTracker
import dao.ImageDao
import dao.OfflineModelDao
import app.db.schema.RatingTracker
import app.db.schema.SearchDataDao

/**
 * Room database that hands out each DAO through its abstract getter.
 */
abstract class SketchDatabase : RoomDatabase() {

    abstract fun imageDao(): ImageDao

    abstract fun downloadTracker(): DownloadTracker

    abstract fun offlineModelDao(): OfflineModelDao

    abstract fun ratingTracker(): RatingTracker

    abstract fun searchDataDao(): SearchDataDao

    abstract fun databaseParts(): DatabaseParts

    companion object {
        // For Singleton instantiation
        @Volatile
        @JvmField
        var instance: SketchDatabase? = null
    }
}
