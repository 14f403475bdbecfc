package com.norridor.data.model

/**
 * The languages the language screen offers, in its list order; [countryCode] is the locale code
 * that is saved and applied.
 */
enum class Language(val countryCode: String) {
    ENGLISH("en"),
    SPANISH("es"),
    VIETNAMESE("vi"),
    FRANCAIS("fr"),
    DEUTSCH("de"),
    INDONESIA("in"),
    ITALIA("it"),
    NETHERLANDS("nl"),
    PORTUGAL("pt"),
    ROMANIA("ro"),
    RUSSIA("ru")
}
