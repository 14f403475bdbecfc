package data.repository

import androidx.room.CoroutinesRoom
import app.db.schema.SearchHistoryDao
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SearchHistory
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Implements no interface; it keeps the past search queries.
 */
class SearchHistoryStore(
    val searchHistoryDao: SearchHistoryDao
) {
    suspend fun saveSearch(history: SearchHistory) = searchHistoryDao.insert(history)

    suspend fun addSearchQuery(query: String) = saveSearch(SearchHistory(query))

    /** The queries, newest first, again after every change of the table. */
    fun getSearchHistory(): Flow<List<String>> = CoroutinesRoom.createFlow(
        searchHistoryDao.database, false, arrayOf("search_history"), Callable { searchHistoryDao.getAll().map { it.query } }
    )
}
