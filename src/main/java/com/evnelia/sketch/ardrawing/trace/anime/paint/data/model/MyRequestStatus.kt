/*
 * Lifecycle of a request: none made, running, or finished.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
enum class MyRequestStatus {
    NO_REQUEST,
    IN_PROGRESS,
    DONE
}
