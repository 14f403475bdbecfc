/*
 * Language screen settings read from JSON: the tick's show time and whether the tick is enabled.
 */
package com.norridor.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CommonLanguageConfig(
    @Json(name = "time_show_tick") val timeShowTick: Int? = 0,
    @Json(name = "enable_tick") val enableTick: Boolean? = false
)
