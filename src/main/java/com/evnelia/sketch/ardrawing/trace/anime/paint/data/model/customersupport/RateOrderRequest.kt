package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * The id here is an Int, while OrderItem.id is a nullable String.
 */
data class RateOrderRequest(
    @field:c_2("id")
    val id: Int,

    @field:c_2("rating")
    val rating: Int
)
