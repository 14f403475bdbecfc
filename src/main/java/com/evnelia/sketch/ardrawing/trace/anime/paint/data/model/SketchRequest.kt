/*
 * Describes one sketch request whose fields map to the same-named JSON keys through Moshi; every
 * field has a default: empty strings, an empty list and status IN_PROGRESS.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class SketchRequest(
    @Json(name = "id") val id: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "date") val date: String = "",
    @Json(name = "time") val time: String = "",
    @Json(name = "status") val status: RequestStatus = RequestStatus.IN_PROGRESS,
    @Json(name = "metadata") val metadata: List<String> = emptyList()
)
