package ads.config

/**
 * One ad unit of one network in a unit list.
 */
data class AdConfigItem(
    val network: String = "",
    val unitId: String = "",
    val enabled: Boolean = true,
)
