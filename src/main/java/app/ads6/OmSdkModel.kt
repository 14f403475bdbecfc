/*
 * Measurement settings. By default both flags are off, the check interval is 100 ms and the
 * traversal limit is 25.
 */
package app.ads6

data class OmSdkModel(
    val isEnabled: Boolean = false,
    val verificationEnabled: Boolean = false,
    val minVisibleDips: Int = 1,
    val minVisibleDurationMs: Int = 0,
    val visibilityCheckIntervalMs: Long = 100,
    val traversalLimit: Int = 25,
    val verificationList: List<*>? = null
)
