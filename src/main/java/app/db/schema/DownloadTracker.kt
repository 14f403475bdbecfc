package app.db.schema

import androidx.room.RoomDatabase

/**
 * The FavCategory table: the titles of favourite categories.
 */
class DownloadTracker(val database: RoomDatabase)
