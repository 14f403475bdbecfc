/*
 * Groups request-order settings parsed by Moshi, with vA defaulting to true and each nested config
 * to null.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class RequestOrderConfig(
    @Json(name = "vA")
    val vA: Boolean = true,
    @Json(name = "listStyle")
    val listStyle: ListStyleConfig? = null,
    @Json(name = "difficult")
    val difficult: DifficultConfig? = null,
    @Json(name = "templete")
    val templete: TempleteStepConfig? = null
)
