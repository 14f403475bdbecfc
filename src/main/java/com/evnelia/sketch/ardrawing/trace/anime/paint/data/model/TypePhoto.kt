/*
 * Five photo source kinds: LOCAL, REMOTE, WEB, PHOTO and CAMERA.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

@Keep
enum class TypePhoto {
    LOCAL, REMOTE, WEB, PHOTO, CAMERA
}
