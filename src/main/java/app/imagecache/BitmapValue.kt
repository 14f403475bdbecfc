/*
 * Pairs a cached bitmap with its extras map, and toString labels the pair Value.
 */
package app.imagecache

import android.graphics.Bitmap

data class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<*, *>,
) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
