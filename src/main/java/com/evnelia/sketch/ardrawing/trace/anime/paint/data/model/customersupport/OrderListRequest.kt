/*
 * Request body that asks for one page of a device's orders for an app.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class OrderListRequest(
    @field:SerializedName("app_id")
    val appId: Int,

    @field:SerializedName("device_id")
    val deviceId: String,

    @field:SerializedName("page")
    val page: Int,

    @field:SerializedName("page_size")
    val pageSize: Int,

    @field:SerializedName("status")
    val status: Int? = null
)
