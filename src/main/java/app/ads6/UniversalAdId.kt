package app.ads6

/**
 * Data structure for UniversalAdId.
 */
data class UniversalAdId(
    val idRegistry: String?,
    val value: String?
)
