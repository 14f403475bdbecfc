/*
 * Immutable lesson record made Parcelable by the parcelize plugin, so it can be passed through
 * Bundles and Intents.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Lesson(
val previewImageUrl: String,
val steps: List<String>,
val difficulty : Int,
val views : String
) : Parcelable
