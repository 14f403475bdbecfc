package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Data class for Template Style item
 */
@Keep
data class TemplateStyle(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "image")
    val image: String = ""
)
