/*
 * Gson response model with a string list, status text and total count; absent JSON keys keep the
 * empty defaults.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class MergeDataResponse(
    @SerializedName("data")
    val data: List<String> = emptyList(),

    @SerializedName("status")
    val status: String = "",

    @SerializedName("total_count")
    val totalCount: Int = 0
)
