package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import Oc.c_2
import androidx.annotation.Keep

/**
 * Built without arguments, this means page 1, page size 20, no results and zero total pages.
 */
@Keep
data class SearchData(
    @c_2("list")
    val list: List<String> = emptyList(),

    @c_2("page")
    val page: Int = 1,

    @c_2("pageSize")
    val pageSize: Int = 20,

    @c_2("suggestion")
    val suggestion: String = "",

    @c_2("total")
    val total: Int = 0,

    @c_2("totalPages")
    val totalPages: Int = 0
)
