/*
 * Reply to a feedback submission; either the status code or the message may be null.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName

data class FeedbackResponse(
    @SerializedName("status")
    val status: Int?,
    @SerializedName("message")
    val message: String?
)
