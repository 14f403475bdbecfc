package data.repository

import app.db.schema.DownloadTracker
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.FavCategory

/**
 * The favourite categories, kept by the DAO that the implementing store holds.
 */
interface FavCategoryRepository {
    val favCategoryDao: DownloadTracker

    suspend fun getFavCategories(): List<FavCategory> = favCategoryDao.getAll()

    suspend fun saveCategories(categories: List<FavCategory>) = favCategoryDao.insert(categories)
}
