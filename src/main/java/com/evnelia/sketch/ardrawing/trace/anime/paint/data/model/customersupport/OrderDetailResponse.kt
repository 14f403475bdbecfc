package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * status is a String here, unlike the Int status in OrderCreateResponse.
 */
data class OrderDetailResponse(
    @field:c_2("data") val data: OrderDetailBodyResponse?,
    @field:c_2("status") val status: String?,
)
