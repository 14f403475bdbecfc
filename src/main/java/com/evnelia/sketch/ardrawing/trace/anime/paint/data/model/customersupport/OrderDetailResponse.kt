/*
 * Wraps an order detail reply, with the order under data and a status read as a String.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class OrderDetailResponse(
    @field:SerializedName("data") val data: OrderDetailBodyResponse?,
    @field:SerializedName("status") val status: String?,
)
