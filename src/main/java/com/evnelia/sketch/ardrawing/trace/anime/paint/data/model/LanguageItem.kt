/*
 * Plain value holder pairing an id, a locale code, a display name and an Int resource.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

data class LanguageItem(
    val id: String,
    val localeCode: String,
    val name: String,
    val flagRes: Int
)
