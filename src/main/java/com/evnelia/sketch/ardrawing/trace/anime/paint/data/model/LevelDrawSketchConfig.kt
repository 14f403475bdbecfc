/*
 * Top-level JSON shape holding a variant label and the per-level configs, which default to
 * "baseLine" and an empty list.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import com.squareup.moshi.Json
import androidx.annotation.Keep

@Keep
data class LevelDrawSketchConfig(
    @field:Json("variant")
    val variant: String = "baseLine",

    @field:Json("levels")
    val levels: List<LevelConfig> = emptyList()
)
