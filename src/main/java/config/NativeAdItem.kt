package config

/**
 * A native ad slot of the config: its unit and how its template looks and closes.
 */
data class NativeAdItem(
    val unitId: String? = null,
    val layoutConfig: NativeLayoutConfig? = null,
)
