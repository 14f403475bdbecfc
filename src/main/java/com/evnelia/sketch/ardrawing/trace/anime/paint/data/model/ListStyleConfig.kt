/*
 * JSON-mapped style list section with an enable flag, title, description and StyleItem entries; by
 * default it is disabled, blank and empty.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ListStyleConfig(
    @Json(name = "enable")
    val enable: Boolean = false,

    @Json(name = "title")
    val title: String = "",

    @Json(name = "desc")
    val desc: String = "",

    @Json(name = "data")
    val data: List<StyleItem> = emptyList()
)
