package ads.config

/**
 * The timing rules of the ad config: seconds between full-screen ads, the splash ad's deadline,
 * and how many load failures block a unit (-1 or null: never).
 */
data class IntervalConfig(
    val intervalSeconds: Int? = null,
    val timeoutMillis: Long? = null,
    val blockThreshold: Int? = null,
)
