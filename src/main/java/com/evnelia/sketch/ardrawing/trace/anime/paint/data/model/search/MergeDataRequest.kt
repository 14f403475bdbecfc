package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.search

import Oc.c_2
import androidx.annotation.Keep

/**
 * appId has no default value, so every request must supply one explicitly.
 */
@Keep
data class MergeDataRequest(
    @c_2("app_id")
    val appId: Int
)
