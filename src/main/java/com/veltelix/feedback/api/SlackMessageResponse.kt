package com.veltelix.feedback.api

import com.google.gson.annotations.SerializedName

/**
 * Slack's answer to chat.postMessage: ok, or the error that stopped the post.
 */
data class SlackMessageResponse(
    @SerializedName("ok") val ok: Boolean,
    @SerializedName("error") val error: String? = null
)
