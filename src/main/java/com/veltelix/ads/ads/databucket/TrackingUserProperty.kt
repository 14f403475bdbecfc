/*
 * An immutable snapshot of user tracking properties. Every field has a non-null default: an empty
 * string for the id and attribution fields, "0" for activeDayN, and "Unavailable" for all the
 * others.
 */
package com.veltelix.ads.ads.databucket

import androidx.annotation.Keep

@Keep
data class TrackingUserProperty(
    val userId: String = "",
    val uaNetwork: String = "",
    val uaCampaign: String = "",
    val uaAdgroup: String = "",
    val uaCreative: String = "",
    val uaCpi: String = "Unavailable",
    val firebaseExp: String = "Unavailable",
    val isIapUserN: String = "Unavailable",
    val activeDayN: String = "0",
    val languageSelected: String = "Unavailable",
    val appVersion: String = "Unavailable",
    val ageRange: String = "Unavailable",
    val gender: String = "Unavailable"
)
