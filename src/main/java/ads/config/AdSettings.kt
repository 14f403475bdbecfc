package ads.config

/**
 * General settings of the ad config: the experiment variant that tracked events carry.
 */
data class AdSettings(
    val variant: String? = null,
)
