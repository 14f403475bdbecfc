/*
 * Request body carrying one device identifier, sent under the JSON key device_id.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class CheckDeviceRequest(
    @SerializedName("device_id")
    val deviceId: String
)
