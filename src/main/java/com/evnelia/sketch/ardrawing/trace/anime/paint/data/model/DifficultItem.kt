package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import ce.o_2

/**
 * Unlike DifficultConfig, an item defaults to enabled, and items without an id all share 1.
 */
@Keep
data class DifficultItem(
    @o_2(name = "title")
    val title: String = "",

    @o_2(name = "description")
    val description: String = "",

    @o_2(name = "url")
    val url: String = "",

    @o_2(name = "enable")
    val enable: Boolean = true,           // Bật/tắt từng item, mặc định bật

    @o_2(name = "id")
    val id: Int = 1
)
