package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import serialization.SerializedKey
import androidx.annotation.Keep

/**
 * Constructor defaults give variant "baseLine" and no levels when a value is not supplied.
 */
@Keep
data class LevelDrawSketchConfig(
    @field:SerializedKey("variant")
    val variant: String = "baseLine",

    @field:SerializedKey("levels")
    val levels: List<LevelConfig> = emptyList()
)
