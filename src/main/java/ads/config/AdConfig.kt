package ads.config

/**
 * The ad config: [unitLists] maps a unit key to the units tried for it, in order; [interval]
 * holds its general rules.
 */
data class AdConfig(
    val unitLists: Map<String, List<AdConfigItem>>? = null,
    val interval: IntervalConfig? = null,
)
