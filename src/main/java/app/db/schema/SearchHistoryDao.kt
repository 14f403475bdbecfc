package app.db.schema

import androidx.room.RoomDatabase

/**
 * The search_history table: past search queries, observed through its database.
 */
class SearchHistoryDao(val database: RoomDatabase)
