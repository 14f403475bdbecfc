package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * Every pagination field is nullable and may be absent from a response.
 */
data class OrderListBodyResponse(
    @field:c_2("data")
    val data: List<OrderItem>?,

    @field:c_2("page")
    val page: Int?,

    @field:c_2("page_size")
    val pageSize: Int?,

    @field:c_2("total")
    val total: Int?,

    @field:c_2("total_pages")
    val totalPages: Int?
)
