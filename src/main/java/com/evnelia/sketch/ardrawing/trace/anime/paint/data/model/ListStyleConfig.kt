package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import jsonbinding.JsonKey

/**
 * Constructor defaults give a disabled entry with blank text and no items.
 */
@Keep
data class ListStyleConfig(
    @JsonKey(name = "enable")
    val enable: Boolean = false,

    @JsonKey(name = "title")
    val title: String = "",

    @JsonKey(name = "desc")
    val desc: String = "",

    @JsonKey(name = "data")
    val data: List<StyleItem> = emptyList()
)
