/*
 * Parcelable search entry pairing an image url with its file name, spaced and compact keywords,
 * and optional category.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ModelSearchItem(
    val url: String,
    val searchKeyWords: String,
    val keyWord: String,
    val compactWord: String,
    val keyCategory: String = "",
) : Parcelable
