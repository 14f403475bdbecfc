/*
 * Moshi-mapped customer support settings: a map of placement names to on or off, and a user type,
 * both null when not set.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CustomerSupportConfig(
    @Json(name = "placement")
    val placement: Map<String, Boolean>? = null,

    /**
     * Loại người dùng áp dụng:
     * - "all"
     * - "free"
     * - "iap"
     */
    @Json(name = "user_type")
    val userType: String? = null
) {
    /**
     * Known userType strings for comparing against the parsed value.
     */
    companion object {
        const val USER_TYPE_ALL  = "all"
        const val USER_TYPE_FREE = "free"
        const val USER_TYPE_IAP  = "iap"
    }
}
