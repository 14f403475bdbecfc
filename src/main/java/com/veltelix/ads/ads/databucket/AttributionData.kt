/*
 * Holds the four user-acquisition attribution strings that are applied together to a
 * TrackingUserProperty.
 */
package com.veltelix.ads.ads.databucket

import androidx.annotation.Keep

@Keep
internal data class AttributionData(
    val uaNetwork: String,
    val uaCampaign: String,
    val uaAdgroup: String,
    val uaCreative: String
)
