/*
 * Gson-mapped reply to creating an order; status and message may both be null.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class OrderCreateResponse(
    @field:SerializedName("status") val status: Int?,
    @field:SerializedName("message") val message: String? = null,
)
