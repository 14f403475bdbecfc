/*
 * Outer response envelope. It pairs a status string with the page body.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class OrderListResponse(
    @field:SerializedName("data")
    val data: OrderListBodyResponse?,

    @field:SerializedName("status")
    val status: String?
)
