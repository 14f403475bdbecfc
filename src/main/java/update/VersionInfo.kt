package update

/**
 * The remote "version_info" entry: the newest version code, what it brings, and whether the
 * update prompt may not be dismissed.
 */
data class VersionInfo(
    val lastVersion: Int,
    val newFeature: String?,
    val forceUpdate: Boolean
)
