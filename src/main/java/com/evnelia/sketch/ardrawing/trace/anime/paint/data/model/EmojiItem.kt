/*
 * Immutable emoji entry keyed by url, unselected and available by default.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
data class EmojiItem(
  val url: String,
  val emoji: String = "",
  val isSelected: Boolean = false,
  val isAvailable: Boolean = true,
)
