/*
 * Groups device photos under an album name.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
data class AlbumDevicePhoto(val name: String, val listPhoto: List<DevicePhoto>)
