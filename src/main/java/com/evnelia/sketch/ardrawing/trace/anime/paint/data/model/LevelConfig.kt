/*
 * Describes one level parsed by Moshi from snake_case JSON keys, gives every field a default, and
 * picks a title in the device language.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import com.squareup.moshi.Json
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class LevelConfig(
    @field:Json("level")
    val level: Int = 0,

    @field:Json("title")
    val title: Map<String, String> = emptyMap(), // Mapping: language_code -> title

    @field:Json("required_lessons")
    val requiredLessons: Int = 0,

    @field:Json("badge_enable")
    val badgeEnable: String = "",

    @field:Json("badge_disable")
    val badgeDisable: String = "",

    @field:Json("animation")
    val animation: String = ""
) {
    fun getLocalizedTitle(): String {
        val currentLang = Locale.getDefault().language
        // Tries the device language first, then English, then an empty string; with only "en" in
        // the map, a French device gets the English title.
        return title[currentLang] ?: title["en"] ?: ""
    }
}
