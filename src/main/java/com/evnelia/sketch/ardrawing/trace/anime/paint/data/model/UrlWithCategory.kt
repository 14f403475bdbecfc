/*
 * Pairs a URL string with the key of its category.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

data class UrlWithCategory(
    val url: String,
    val keyCategory: String,
)
