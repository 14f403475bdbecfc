/*
 * Outer reply wrapping an optional nested body; its own status is text, the nested one numeric.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class CheckDeviceResponse(
    @SerializedName("data")
    val data: CheckDeviceBodyResponse?,
    @SerializedName("status")
    val status: String?
)
