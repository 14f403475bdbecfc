/*
 * Holds one page of orders together with its paging counters.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a missing list or missing counts.
 */
data class OrderListBodyResponse(
    @field:SerializedName("data")
    val data: List<OrderItem>?,

    @field:SerializedName("page")
    val page: Int?,

    @field:SerializedName("page_size")
    val pageSize: Int?,

    @field:SerializedName("total")
    val total: Int?,

    @field:SerializedName("total_pages")
    val totalPages: Int?
)
