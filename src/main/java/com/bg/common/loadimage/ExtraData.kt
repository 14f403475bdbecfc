/*
 * Moshi-mapped header name and value pair, read from the header_name and header_value keys.
 */
package com.bg.common.loadimage

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ExtraData(
    @Json(name = "header_name")
    val headerName: String,
    @Json(name = "header_value")
    val headerValue: String,
) {
}
