package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

/**
 * Enum representing the type of slide transition
 */
@Keep
enum class SlideType {
    SHOW,
    HIDE
}
