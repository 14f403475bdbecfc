/*
 * Groups a nullable fontAddress, an enabled flag defaulting to false, and nullable border and text
 * colour ints.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

class StateButtonFont(
    val fontAddress: String?,
    val isEnabled: Boolean = false,
    val borderColor: Int?,
    val textColor: Int?
)
