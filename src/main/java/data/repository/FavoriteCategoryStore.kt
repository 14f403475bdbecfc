/*
 * Supplies a DownloadTracker to FavCategoryRepository as favCategoryDao and adds no members of its
 * own.
 */
package data.repository

import app.db.schema.DownloadTracker

class FavoriteCategoryStore(
    override val favCategoryDao: DownloadTracker
) : FavCategoryRepository {
}
