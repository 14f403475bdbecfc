package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import Oc.c_2
import androidx.annotation.Keep

/**
 * Every field has a default, so an instance built without arguments holds no items.
 */
@Keep
data class MergeDataResponse(
    @c_2("data")
    val data: List<String> = emptyList(),

    @c_2("status")
    val status: String = "",

    @c_2("total_count")
    val totalCount: Int = 0
)
