package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import Oc.c_2
import androidx.annotation.Keep

/**
 * data is the only nullable field here, so readers must handle a missing payload.
 */
@Keep
data class SearchResponse(
    @c_2("code")
    val code: Int = 0,

    @c_2("data")
    val data: SearchData? = null,

    @c_2("from_cache")
    val fromCache: Boolean = false,

    @c_2("message")
    val message: String = ""
)
