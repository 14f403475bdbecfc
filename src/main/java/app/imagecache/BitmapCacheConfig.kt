/*
 * Builds image-cache settings for a context, with memory and disk caching both enabled and a size
 * ratio that depends on the device.
 */
package app.imagecache

import android.app.ActivityManager
import android.content.Context
import c2.h_2
import imageloading.ImageUtils

class BitmapCacheConfig(
    val context: Context,
) {
    init {
        ImageUtils.defaultConfig
    }

    val sizeRatio: Double =
        try {
            val activityManager =
                h_2.getSystemService(context, ActivityManager::class.java)
            // Low-RAM devices get 0.15 and others 0.2; a null service makes !! throw, and the
            // catch turns that into 0.2.
            if (activityManager!!.isLowRamDevice) 0.15 else 0.2
        } catch (_: Exception) {
            0.2
        }
    val memoryCacheEnabled: Boolean = true
    val diskCacheEnabled: Boolean = true
}
