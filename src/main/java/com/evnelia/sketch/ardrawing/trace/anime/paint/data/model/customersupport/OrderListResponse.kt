package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * The status here is a String, unlike the Int status of OrderItem.
 */
data class OrderListResponse(
    @field:c_2("data")
    val data: OrderListBodyResponse?,

    @field:c_2("status")
    val status: String?
)
