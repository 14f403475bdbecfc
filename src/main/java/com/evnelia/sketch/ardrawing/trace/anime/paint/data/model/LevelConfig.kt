package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import serialization.SerializedKey
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class LevelConfig(
    @field:SerializedKey("level")
    val level: Int = 0,

    @field:SerializedKey("title")
    val title: Map<String, String> = emptyMap(), // Mapping: language_code -> title

    @field:SerializedKey("required_lessons")
    val requiredLessons: Int = 0,

    @field:SerializedKey("badge_enable")
    val badgeEnable: String = "",

    @field:SerializedKey("badge_disable")
    val badgeDisable: String = "",

    @field:SerializedKey("animation")
    val animation: String = ""
) {
    fun getLocalizedTitle(): String {
        // Only the bare language code is used, so "fr" covers fr-FR and fr-CA alike.
        val currentLang = Locale.getDefault().language
        // Falls back to the English title, then to "" when neither key is present.
        return title[currentLang] ?: title["en"] ?: ""
    }
}
