/*
 * Moshi model for a difficulty section: an enable switch, title, description and a list of
 * DifficultItem entries, defaulting to false, empty strings and an empty list.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DifficultConfig(@Json(name = "enable")
                           val enable: Boolean = false,

                           @Json(name = "title")
                           val title: String = "",

                           @Json(name = "desc")
                           val desc: String = "",

                           @Json(name = "data")
                           val data: List<DifficultItem> = emptyList())
