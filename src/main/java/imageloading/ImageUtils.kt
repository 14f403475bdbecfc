/*
 * Helpers for image loading, mostly extension functions on platform types. None of them keeps
 * state between calls, and the only shared values are two fields built once, when the object is
 * first used.
 */
package imageloading

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import app.screen.SizeCache
import solleno.Headers
import dimensions.PixelSize
import errors.UnreachableBranchException
import format.StringFormatHelper
import java.io.Closeable

object ImageUtils {
    /**
     * HARDWARE bitmaps exist only from Android O, so older devices fall back to ARGB_8888.
     */
    @JvmField
    val defaultConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

    // Built from an empty list, so it holds no entries.
    @JvmField
    val stringCache = Headers(ArrayList<String>(20).toTypedArray())

    @JvmStatic
    fun Closeable.closeQuietly() {
        // Checked exceptions from close are swallowed and runtime exceptions are rethrown, so an
        // IOException is dropped but an IllegalStateException still reaches the caller.
        try {
            close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Do nothing.
        }
    }

    @JvmStatic
    fun MimeTypeMap.getMimeType(url: String?): String? {
        if (url.isNullOrBlank()) {
            return null
        }
        // Strips the fragment, the query and the folders before taking the extension, so
        // "dir/photo.png?w=1#top" becomes "png"; a name with no dot gives an empty extension.
        return getMimeTypeFromExtension(url.substringBeforeLast('#').substringBeforeLast('?').substringAfterLast('/').substringAfterLast('.', ""))
    }

    @JvmStatic
    fun Uri.isAndroidAssetUri(): Boolean {
        return scheme == ContentResolver.SCHEME_FILE &&
            pathSegments.firstOrNull() == "android_asset"
    }

    // A pixel size gives its own value; otherwise the mode picks the smallest or the largest int.
    @JvmStatic
    fun SizeCache.resolveDimension(mode: Int): Int {
        return if (this is PixelSize) {
            pixels
        } else {
            when (StringFormatHelper.ordinalOf(mode)) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw UnreachableBranchException(0)
            }
        }
    }
}
