package com.bg.common.loadimage

import androidx.annotation.Keep
import json.JsonName

/**
 * Maps the JSON keys header_name and header_value to one header pair.
 */
@Keep
data class ExtraData(
    @JsonName(name = "header_name")
    val headerName: String,
    @JsonName(name = "header_value")
    val headerValue: String,
) {
}
