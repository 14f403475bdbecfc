package data.repository

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OfflineCategory
import dao.OfflineModelDao

/**
 * The categories stored for offline use, kept by the DAO that the implementing store holds.
 */
interface OfflineModeRepository {
    val dao: OfflineModelDao

    suspend fun getAllSketchPacks(): List<OfflineCategory> = dao.getCategories()
}
