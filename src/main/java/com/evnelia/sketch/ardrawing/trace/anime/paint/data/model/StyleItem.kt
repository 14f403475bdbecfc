package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * isCustom ignores case, so "other" also displays as "Custom"; other names display unchanged.
 */
@Keep
data class StyleItem(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "url")
    val url: String = ""
) {
    /**
     * Check if this is a custom option (Other)
     */
    fun isCustom(): Boolean = name.equals("Other", ignoreCase = true)

    /**
     * Get display name for UI (converts "Other" to "Custom")
     */
    fun getDisplayName(): String = if (isCustom()) "Custom" else name
}
