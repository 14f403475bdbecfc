/*
 * A step's on flag, title and text, disabled and blank by default.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
data class TempleteStepConfig(
    val enable: Boolean = false,
    val title: String = "",
    val desc: String = ""
)
