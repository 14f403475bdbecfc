/*
 * Parcelable image item with lock, newness and local path flags. Its click time and favourite
 * state are mutable and change in place.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ModelItem(
    val url: String,
    val isLocked: Boolean = false,
    var clickTime: Long = 0,
    var isFavourite: Boolean = false,
    val isNew: Boolean = false,
    val localImgPath: String = ""
) : Parcelable {
    /**
     * Derived from url, so no separate thumbnail address exists.
     */
    val thumbnail: String
        get() = this.url
}
