/*
 * Gson request body that sends one integer app identifier as app_id.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class MergeDataRequest(
    @SerializedName("app_id")
    val appId: Int
)
