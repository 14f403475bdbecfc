package data.repository

import app.db.schema.SearchDataDao
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.toSearchModel

/**
 * The local search index that SyncSearchDataWorker fills: searches run on it once it holds rows.
 */
class SearchDataStore(val searchDataDao: SearchDataDao) {

    fun isReady(): Boolean = searchDataDao.count() > 0

    /** The image urls whose keywords hold the query, at most limit of them. */
    fun searchImages(query: String, limit: Int): List<String> = searchDataDao.search(query, limit)

    fun getSearchItems(): List<ModelSearchItem> = searchDataDao.getAllUrls().toSearchModel()
}
