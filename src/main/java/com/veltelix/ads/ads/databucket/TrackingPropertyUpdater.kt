/*
 * Works as a function that returns an updated copy of a TrackingUserProperty, with caseIndex
 * choosing which fields to replace.
 */
package com.veltelix.ads.ads.databucket

internal class TrackingPropertyUpdater(
    private val payload: Any,
    private val caseIndex: Int,
) : (TrackingUserProperty) -> TrackingUserProperty {
    override fun invoke(property: TrackingUserProperty): TrackingUserProperty =
        when (caseIndex) {
            // Indexes 0 and 1 both set isIapUserN. For indexes 0 to 3 the payload must be a
            // String, or the cast throws ClassCastException.
            0 -> property.copy(isIapUserN = payload as String)
            1 -> property.copy(isIapUserN = payload as String)
            2 -> property.copy(activeDayN = payload as String)
            3 -> property.copy(firebaseExp = payload as String)
            else -> {
                // Any other index, including negative ones, expects AttributionData and replaces
                // all four ua fields in one copy.
                val attribution = payload as AttributionData
                property.copy(
                    uaNetwork = attribution.uaNetwork,
                    uaCampaign = attribution.uaCampaign,
                    uaAdgroup = attribution.uaAdgroup,
                    uaCreative = attribution.uaCreative,
                )
            }
        }
}
