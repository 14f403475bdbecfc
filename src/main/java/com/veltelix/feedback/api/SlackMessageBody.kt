package com.veltelix.feedback.api

import com.google.gson.annotations.SerializedName

/**
 * A chat.postMessage request: the channel to post in and the message text.
 */
data class SlackMessageBody(
    @SerializedName("channel") val channel: String,
    @SerializedName("text") val text: String
)
