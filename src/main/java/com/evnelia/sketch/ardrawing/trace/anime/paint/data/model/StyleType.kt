package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

/**
 * Enum of available image styles
 */
enum class StyleType {
    ORIGINAL,
    SIMPLE_SKETCH
}
