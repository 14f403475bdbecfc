/*
 * Gson envelope for a search reply: numeric code, message, a cache flag and the result page, which
 * may be null.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SearchResponse(
    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("data")
    val data: SearchData? = null,

    @SerializedName("from_cache")
    val fromCache: Boolean = false,

    @SerializedName("message")
    val message: String = ""
)
