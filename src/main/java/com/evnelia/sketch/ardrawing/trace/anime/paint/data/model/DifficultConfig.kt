package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import ce.o_2

/**
 * With every default in place, the config is disabled, has empty text and holds no items.
 */
@Keep
data class DifficultConfig(@o_2(name = "enable")
                           val enable: Boolean = false,

                           @o_2(name = "title")
                           val title: String = "",

                           @o_2(name = "desc")
                           val desc: String = "",

                           @o_2(name = "data")
                           val data: List<DifficultItem> = emptyList())
