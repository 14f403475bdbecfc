package data.repository

import app.db.schema.SearchHistoryDao

/**
 * Implements no interface; it only exposes the searchHistoryDao it is given.
 */
class SearchHistoryStore(
    val searchHistoryDao: SearchHistoryDao
) {

}
