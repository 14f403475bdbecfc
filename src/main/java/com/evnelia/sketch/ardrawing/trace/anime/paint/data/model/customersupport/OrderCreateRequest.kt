/*
 * Request body for creating a customer-support order; Gson writes each property under the
 * snake_case key named in its field annotation.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

/**
 * Callers must give appId, detail, deviceId, name and metadata, while deadline and notiId default
 * to null, status to 0 and difficulty to 1.
 */
data class OrderCreateRequest(
    @field:SerializedName("app_id") val appId: Int,
    @field:SerializedName("detail") val detail: String,
    @field:SerializedName("device_id") val deviceId: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("deadline") val deadline: String? = null,
    @field:SerializedName("metadata") val metadata: String,
    @field:SerializedName("noti_id") val notiId: Int? = null,
    @field:SerializedName("status") val status: Int = 0,
    @field:SerializedName("difficulty") val difficulty: Int = 1
)
