/*
 * Feedback payload for Gson, where JSON keys come from the annotations, so renaming a property
 * keeps the wire name (des stays "des").
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

/**
 * Age defaults to 0 and hobby to an empty list, so callers may omit both.
 */
data class FeedbackRequest(
    @SerializedName("country")
    val country: String,
    @SerializedName("des")
    val des: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("image")
    val image: List<String>,
    @SerializedName("status_iap")
    val statusIap: Boolean,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("age")
    val age : Int = 0,
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("hobby")
    val hobby : List<String> = emptyList()
)
