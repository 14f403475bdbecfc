package data.repository

import dao.OfflineModelDao

/**
 * Supplies an OfflineModelDao to OfflineModeRepository as dao and adds no members of its own.
 */
class OfflineModeStore(
    override val dao: OfflineModelDao
) : OfflineModeRepository {
}
