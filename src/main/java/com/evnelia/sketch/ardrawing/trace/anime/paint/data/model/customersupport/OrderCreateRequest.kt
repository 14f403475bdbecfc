package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import Oc.c_2

/**
 * Callers may omit deadline, notiId, status and difficulty; these then default to null, null, 0
 * and 1.
 */
data class OrderCreateRequest(
    @field:c_2("app_id") val appId: Int,
    @field:c_2("detail") val detail: String,
    @field:c_2("device_id") val deviceId: String,
    @field:c_2("name") val name: String,
    @field:c_2("deadline") val deadline: String? = null,
    @field:c_2("metadata") val metadata: String,
    @field:c_2("noti_id") val notiId: Int? = null,
    @field:c_2("status") val status: Int = 0,
    @field:c_2("difficulty") val difficulty: Int = 1
)
