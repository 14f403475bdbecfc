/*
 * Gson model of one search result page, carried as the data field of SearchResponse.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SearchData(
    @SerializedName("list")
    val list: List<String> = emptyList(),

    @SerializedName("page")
    val page: Int = 1,

    @SerializedName("pageSize")
    val pageSize: Int = 20,

    @SerializedName("suggestion")
    val suggestion: String = "",

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("totalPages")
    val totalPages: Int = 0
)
