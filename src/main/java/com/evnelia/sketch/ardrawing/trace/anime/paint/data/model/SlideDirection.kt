package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

/**
 * Enum representing the direction of slide animation
 */
@Keep
enum class SlideDirection {
    UP,    // Slide upward
    DOWN,  // Slide downward
    LEFT,  // Slide to the left
    RIGHT  // Slide to the right
}
