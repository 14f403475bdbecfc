/*
 * Moshi-mapped pack record holding an id, an icon string and an ordered list of emoji strings,
 * read from the named JSON keys.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class EmojiMerge2Pack(
  @Json(name = "id") val id: String,
  @Json(name = "icon") val icon: String,
  @Json(name = "listEmoji") val listEmoji: List<String>
)
