package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * Both fields are nullable, so callers must handle a null status.
 */
data class OrderCreateResponse(
    @field:c_2("status") val status: Int?,
    @field:c_2("message") val message: String? = null,
)
