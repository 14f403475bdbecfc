/*
 * Holds one photo's id, file path, name and album name.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
data class DevicePhoto(
    val id: Long,
    val path: String,
    val name: String,
    val album: String,
)
