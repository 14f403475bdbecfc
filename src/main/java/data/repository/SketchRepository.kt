package data.repository

import androidx.lifecycle.LiveData
import app.db.schema.DatabaseParts
import app.db.schema.ModelItemAction
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem

/**
 * The stored model items (favourites, opened and downloaded models) over their DAO.
 */
class SketchRepository(val dao: DatabaseParts) {

    suspend fun getCategories(): List<ModelItem> = dao.getAll()

    /** Stores the item with the favourite mark its star has just set (the star flips it first). */
    suspend fun toggleFavourite(item: ModelItem) = dao.database.runInTransaction {
        ModelItemAction(dao, item, 0).invoke(dao.database.openHelper.writableDatabase)
    }

    /** The stored items, read again each time the ModelItem table changes while observed. */
    fun getSketchesLiveData(): LiveData<List<ModelItem>> =
        dao.database.invalidationTracker.createLiveData(arrayOf("ModelItem"), false) { dao.getAll() }
}
