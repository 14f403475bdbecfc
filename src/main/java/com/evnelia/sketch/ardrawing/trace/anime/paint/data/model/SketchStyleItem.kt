/*
 * Holds one sketch style option: an optional EditStyle, a thumbnail given by path or bitmap, and
 * flags for the original and the selected entry.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import app.ui2.EditStyle

import android.graphics.Bitmap

data class SketchStyleItem(
    val id: Int,
    val name: String,
    val sketchLevel: EditStyle? = null,
    val thumbnailPath: String? = null,
    val thumbnailBitmap: Bitmap? = null,
    val isOriginal: Boolean = false,
    val isSelected: Boolean = false
)
