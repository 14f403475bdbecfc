/*
 * Maps each toolbar function to a lowercase key, a drawable icon and a display label. fromName
 * turns a configured name string into an entry, and SketchToolConfig.toFunction relies on it.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.DrawableRes
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * Enum for all available sketch tool functions
 */
enum class SketchToolFunction(
    val functionName: String,
    @DrawableRes val iconRes: Int,
    val labelString: String
) {
    OPACITY("opacity", R.drawable.ic_toolbar_opacity, "Opacity"),
    LOCK("lock", R.drawable.ic_toolbar_lock, "Lock"),
    RECORD("record", R.drawable.ic_toolbar_record, "Record"),
    FLASH("flash", R.drawable.ic_toolbar_flash, "Flash"),
    EXTEND("extend", R.drawable.ic_toolbar_extend, "Extend"),
    CAMERA("camera", R.drawable.ic_toolbar_camera, "Camera"),
    /**
     * The lookup key "image" differs from the label "Canvas"; fromName matches only functionName,
     * never labelString.
     */
    IMAGE("image", R.drawable.ic_toolbar_canvas, "Canvas"),
    CAPTURE("capture", R.drawable.ic_toolbar_capture, "Capture"),
    ZOOM("zoom", R.drawable.ic_toolbar_zoom, "Zoom"),
    FLIP("flip", R.drawable.ic_toolbar_flip, "Flip"),
    GRID("grid", R.drawable.ic_toolbar_zoom, "Grid"),
    REMOVE_BG("remove_bg", R.drawable.ic_toolbar_remove_bg, "Remove BG"),
    CROP("crop", R.drawable.ic_toolbar_crop, "Crop");

    companion object {
        /**
         * Get SketchToolFunction by function name (case-insensitive)
         */
        fun fromName(name: String): SketchToolFunction? {
            // Scans entries linearly in declaration order and returns null for unknown names. For
            // example, "OPACITY" and "opacity" both resolve to OPACITY.
            return entries.find { it.functionName.equals(name, ignoreCase = true) }
        }
    }
}
