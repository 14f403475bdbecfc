package ads.config

import config.NativeAdItem

/**
 * The ad config: [unitLists] maps a unit key to the units tried for it, in order; [interval]
 * holds its general rules; [placements] maps a placement to its ad keys, and [adConfigs] an ad key
 * to whether it is on and the unit key ([AdConfigItem.unitId]) it loads; [nativeSettings] maps an
 * ad key to its native template.
 */
data class AdConfig(
    val unitLists: Map<String, List<AdConfigItem>>? = null,
    val interval: IntervalConfig? = null,
    val placements: Map<String, PlacementConfig>? = null,
    val adConfigs: Map<String, AdConfigItem>? = null,
    val nativeSettings: Map<String, NativeAdItem>? = null,
)
