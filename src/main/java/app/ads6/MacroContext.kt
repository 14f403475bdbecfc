/*
 * Immutable bundle of timing, error, tracking and app values; the three codes may be null.
 */
package app.ads6

data class MacroContext(
    val currentTimeMs: Long,
    val cacheBusting: Int,
    val errorCode: Int?,
    val reasonCode: Int?,
    val limitAdTracking: Int?,
    val appBundle: String,
    val omidPartner: String
)
