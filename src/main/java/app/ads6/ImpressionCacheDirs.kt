/*
 * Sets up a hidden .chartboost folder in the app cache directory at construction, passing it with
 * each subfolder name to a_2.a, and keeps the File returned for precache plus an exoplayer-cache
 * path beneath it.
 */
package app.ads6

import android.content.Context
import com.moloco.sdk.internal.services.encryption.a_2
import java.io.File

class ImpressionCacheDirs(context: Context) {

    val precacheDirectory: File

    val precachingInternalDirectory: File

    init {

        // Create only if not already exists!
        val cacheFolder: File = File(context.cacheDir, ".chartboost")

        // mkdirs also creates missing parents; the exists check skips it on later constructions.
        if (!cacheFolder.exists()) cacheFolder.mkdirs()

        a_2.a(cacheFolder, "css")
        a_2.a(cacheFolder, "html")
        a_2.a(cacheFolder, "images")
        a_2.a(cacheFolder, "js")
        a_2.a(cacheFolder, "templates")
        a_2.a(cacheFolder, "videos")
        precacheDirectory = a_2.a(cacheFolder, "precache")
        a_2.a(cacheFolder, "precache_queue")


        // Create only if not already exists!
        val offlineCacheFolder: File = File(context.cacheDir, ".chartboost")

        if (!offlineCacheFolder.exists()) offlineCacheFolder.mkdirs()

        a_2.a(offlineCacheFolder, "css")
        a_2.a(offlineCacheFolder, "html")
        a_2.a(offlineCacheFolder, "images")
        a_2.a(offlineCacheFolder, "js")
        a_2.a(offlineCacheFolder, "templates")
        a_2.a(offlineCacheFolder, "videos")
        a_2.a(offlineCacheFolder, "precache")
        a_2.a(offlineCacheFolder, "precache_queue")


        // Only builds a path: a java.io.File constructor does not create the folder on disk.
        precachingInternalDirectory = File(precacheDirectory, "exoplayer-cache")
    }
}
