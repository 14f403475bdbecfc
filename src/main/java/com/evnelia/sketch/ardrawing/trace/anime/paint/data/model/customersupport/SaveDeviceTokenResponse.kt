/*
 * Gson model of the server's reply to saving a device token.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so callers must handle a reply that lacks either one.
 */
data class SaveDeviceTokenResponse(
    @SerializedName("status") val status: Int?,
    @SerializedName("message") val message: String? = null
)
