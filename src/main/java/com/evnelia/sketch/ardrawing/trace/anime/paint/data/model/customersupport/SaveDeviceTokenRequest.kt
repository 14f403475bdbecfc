/*
 * Gson request body that sends a device's push token together with profile details, with each
 * Kotlin property mapped to a snake_case JSON key.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

/**
 * Only ageRange is nullable with a default, so it is the one field a caller may leave out.
 */
data class SaveDeviceTokenRequest(
    @SerializedName("age_range") val ageRange: String? = null,
    @SerializedName("app_id") val appId: Int,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_token") val deviceToken: String,
    @SerializedName("interests") val interests: String,
    @SerializedName("location") val location: String,
    @SerializedName("name") val name: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("timezone") val timezone: String
)
