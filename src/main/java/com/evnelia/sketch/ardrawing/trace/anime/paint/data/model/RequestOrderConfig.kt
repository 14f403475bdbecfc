package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

import json.JsonName

/**
 * When these keys are missing, vA defaults to true and each section is null.
 */
@Keep
data class RequestOrderConfig(
    @JsonName(name = "vA")
    val vA: Boolean = true,
    @JsonName(name = "listStyle")
    val listStyle: ListStyleConfig? = null,
    @JsonName(name = "difficult")
    val difficult: DifficultConfig? = null,
    @JsonName(name = "templete")
    val templete: TempleteStepConfig? = null
)
