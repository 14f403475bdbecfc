package ads.config

/**
 * One placement of the ad config: its ad keys in priority order (each names an entry of
 * [AdConfig.adConfigs]) and its settings.
 */
data class PlacementConfig(
    val adKeys: List<String>? = null,
    val settings: PlacementConfig2? = null,
    val firstLoadOnlyKeys: List<String>? = null,
    val config: FullscreenNativeConfig? = null,
)
