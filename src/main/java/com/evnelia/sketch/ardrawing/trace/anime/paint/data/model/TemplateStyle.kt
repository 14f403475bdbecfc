package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import json.JsonName

/**
 * Data class for Template Style item
 */
@Keep
data class TemplateStyle(
    @JsonName(name = "title")
    val title: String = "",
    @JsonName(name = "image")
    val image: String = ""
)
