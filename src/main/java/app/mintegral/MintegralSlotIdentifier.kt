/*
 * Holds an ad unit ID with a placement ID, compared by both values.
 */
package app.mintegral

data class MintegralSlotIdentifier(
    val adUnitId: String,
    val placementId: String,
)
