/*
 * Moshi model for one difficulty entry with title, description, url, an enable switch defaulting
 * to true and an id defaulting to 1.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DifficultItem(
    @Json(name = "title")
    val title: String = "",

    @Json(name = "description")
    val description: String = "",

    @Json(name = "url")
    val url: String = "",

    @Json(name = "enable")
    val enable: Boolean = true,           // Bật/tắt từng item, mặc định bật

    @Json(name = "id")
    val id: Int = 1
)
