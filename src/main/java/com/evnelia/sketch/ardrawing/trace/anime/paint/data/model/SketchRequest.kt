package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

import mapping.JsonField

@Keep
data class SketchRequest(
    @JsonField(name = "id") val id: String = "",
    @JsonField(name = "title") val title: String = "",
    @JsonField(name = "image") val image: String = "",
    @JsonField(name = "date") val date: String = "",
    @JsonField(name = "time") val time: String = "",
    @JsonField(name = "status") val status: RequestStatus = RequestStatus.IN_PROGRESS,
    @JsonField(name = "metadata") val metadata: List<String> = emptyList()
)
