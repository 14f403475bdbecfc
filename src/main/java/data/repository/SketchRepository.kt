package data.repository

import app.db.schema.DatabaseParts
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

/**
 * The stored model items (favourites, opened and downloaded models) over their DAO.
 */
class SketchRepository(val dao: DatabaseParts) {

    suspend fun getCategories(): List<ModelItem> = dao.getAll()
}
