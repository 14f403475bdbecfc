package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * Only status is optional and defaults to null; the other fields are required.
 */
data class OrderListRequest(
    @field:c_2("app_id")
    val appId: Int,

    @field:c_2("device_id")
    val deviceId: String,

    @field:c_2("page")
    val page: Int,

    @field:c_2("page_size")
    val pageSize: Int,

    @field:c_2("status")
    val status: Int? = null
)
