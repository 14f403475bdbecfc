package data.repository

import app.db.schema.OfflineModeDao

/**
 * Declares no members beyond the DAO, so interface defaults apply.
 */
class OfflineModeStore(
    val offlineModeDao: OfflineModeDao
) : OfflineModeRepository {
}
