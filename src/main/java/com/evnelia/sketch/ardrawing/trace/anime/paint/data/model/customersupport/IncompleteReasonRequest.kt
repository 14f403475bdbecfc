/*
 * Payload linking a body and path to an app and user, with integer status and type codes.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IncompleteReasonRequest(
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("body")
    val body: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("user_id")
    val userId: String
)
