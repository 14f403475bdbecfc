/*
 * Describes one domain with a priority and optional header pairs, mapped from JSON by Moshi, and
 * listExtraData turns a missing extra_data list into an empty one.
 */
package com.bg.common.loadimage

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class VeltelixDomain(
    @Json(name = "priority")
    val priority: Int,
    @Json(name = "domain")
    val domain: String,
    @Json(name = "extra_data")
    val extraData: List<ExtraData>?,
) {
    val listExtraData: List<ExtraData>
        get() = extraData ?: emptyList()

    companion object {
        // This fallback has priority 1 and no headers, and its URL comes from the stub.server.url
        // system property when that is set, otherwise from the built-in string.
        @JvmField
        val DEFAULT_DOMAIN = VeltelixDomain(1,System.getProperty("stub.server.url") ?: "https://resources.cdn.example/",null)
    }
}
