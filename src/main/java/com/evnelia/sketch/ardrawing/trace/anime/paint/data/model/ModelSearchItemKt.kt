/*
 * Turns image urls into search entries. Plain url lists get an empty category, while
 * UrlWithCategory lists keep each item's own category. Both share one private converter that
 * derives every keyword from the url's file name.
 */
@file:JvmName("ModelSearchItemKt")

package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import java.util.Locale

fun List<String>.toSearchModel(): List<ModelSearchItem> {
    return map { it.toModelSearchItem("") }
}

fun List<UrlWithCategory>.toSearchModelWithCategory(): List<ModelSearchItem> {
    return map { it.url.toModelSearchItem(it.keyCategory) }
}

private fun String.toModelSearchItem(keyCategory: String): ModelSearchItem {
    val lastSegment = substringAfterLast("/")
    // A segment without a dot is kept whole as the file name.
    val fileName = lastSegment.substringBeforeLast(".", lastSegment)
    val baseName = fileName.substringAfter("androidDataUpdate/", fileName)
    // Example: for a url ending Cute_Cat-2.png, keyWord becomes "cute cat 2" and compactWord
    // "cutecat2".
    val keyWord = baseName
        .lowercase(Locale.ROOT)
        .replace(Regex("[/_\\-.]+"), " ")
        .replace(Regex("\\s+"), " ")
        .trim()
    val compactWord = baseName.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]"), "")
    return ModelSearchItem(
        url = this,
        searchKeyWords = fileName,
        keyWord = keyWord,
        compactWord = compactWord,
        keyCategory = keyCategory
    )
}
