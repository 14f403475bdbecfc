/*
 * Stateless helpers used by the ad and drawing code. They build app-private file paths under
 * filesDir/ARDrawing, convert IntervalConfig to and from JSON, pick a banner AdSize from remote
 * placement settings, map protocol names to OkHttp Protocol values, copy a saved image into the
 * shared gallery, and do small string and array jobs. createBannerAdUnit needs
 * AdConfigManager.instance to be set first, and saveImageToGallery needs MainApplication.instance.
 * parseAdConfig and adConfigToJson use the same keys, so a config written by one can be read back
 * by the other.
 */
package app.ads.util

import ads.config.AdConfigItem
import ads.config.IntervalConfig
import ads.config.AdConfigManager
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import com.google.common.util.concurrent.ListenableFuture
import app.helpers.AnalyticsConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.google.android.gms.ads.AdSize
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Protocol
import org.json.JSONObject
import util.pool.AdInstance

@Suppress("DEPRECATION")
object AdUtils {

    /**
     * Shared mutable holder that stays null until assigned; no method in this object reads it.
     */
    @JvmField
    var sdkHolder: AnalyticsConfig? = null

    @JvmStatic
    fun getVideosFile(context: FragmentActivity, name: String): File {
        // Creates the folder on first use so callers can write straight to the returned path. A
        // failed mkdirs is ignored, and the file itself is not created; for name "clip1" the path
        // ends in /ARDrawing/Videos/clip1.mp4.
        val dir = File(context.filesDir.absolutePath + "/ARDrawing/Videos")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File("${dir.absolutePath}/${name}.mp4")
    }

    @JvmStatic
    fun parseAdConfig(obj: JSONObject?): IntervalConfig {
        // A null object yields a default IntervalConfig rather than null.
        if (obj == null) {
            return IntervalConfig()
        }
        return try {
            IntervalConfig().apply {
                enable = obj.optBoolean("enable", true)
                interval = obj.optInt("interval", 30)
                bannerInterval = obj.optInt("banner_interval", 0)
                preloadBanner = obj.optBoolean("preload_banner", false)
                attemptLoadLimit = obj.optInt("attempt_load_limit", -1)
                delayWaterfallCall = obj.optInt("delay_waterfall_call", 0)
                nativeLanguageTimeout = obj.optLong("native_language_timeout", 0L)
                // Zero or negative values, including a missing key, fall back to 5000; for example
                // -1 becomes 5000, while 8000 stays 8000.
                timeoutParallel = obj.optLong("timeout_parallel", 0L).let { if (it > 0) it else 5000L }
                variant = obj.optString("variant", "")
            }
        } catch (e: Exception) {
            // Any failure while filling fields is logged and replaced by a fresh default config.
            e.printStackTrace()
            IntervalConfig()
        }
    }

    // Values up to 0xFFFFFF are not resource identifiers
    @JvmStatic
    fun getResourceNameOrId(id: Int, context: Context): String {
        // For example 42 is returned as "42", while an id above the limit becomes a name in
        // package:type/entry form, or its number if lookup fails.
        return if (id <= 0xFFFFFF) id.toString() else try {
            context.resources.getResourceName(id)  // Might throw on invalid/uncommon IDs
        } catch (e: Resources.NotFoundException) {
            id.toString()
        }
    }

    @JvmStatic
    fun createBannerAdUnit(adUnit: AdConfigItem, placement: String): AdInstance {
        // Any missing link in the config chain leaves size null; the !! throws if AdConfigManager
        // has no instance yet.
        val size = AdConfigManager.instance!!.getConfig()?.placements?.get(placement)?.settings?.adSize
        val adUnitId = adUnit.unitId
        // Without a size string the AdInstance gets a null AdSize, and in debug mode a fixed unit
        // id string replaces the configured one.
        if (size.isNullOrEmpty()) {
            return if (AdConfigManager.instance!!.isDebug) {
                AdInstance(null, "ca-app-pub-3940256099942544/6300978111", placement)
            } else AdInstance(null, adUnitId, placement)
        }
        // Unknown size names fall back to FULL_BANNER instead of failing.
        val adSize = when (size) {
            "medium_banner" -> AdSize.MEDIUM_RECTANGLE
            "large_banner" -> AdSize.LARGE_BANNER
            "leaderboard" -> AdSize.LEADERBOARD
            "banner" -> AdSize.BANNER
            else -> AdSize.FULL_BANNER
        }
        return AdInstance(adSize, adUnitId, placement)
    }

    @JvmStatic
    fun getPicturesFile(context: Context, name: String): File {
        // Same pattern as getVideosFile, but under Pictures with a .png suffix.
        val dir = File(context.filesDir.absolutePath + "/ARDrawing/Pictures")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File("${dir.absolutePath}/${name}.png")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseProtocol(protocol: String): Protocol {
        // Names must match exactly in lowercase; anything else, such as "HTTP/1.1", throws the
        // declared IOException.
        return when (protocol) {
            "http/1.0" -> Protocol.HTTP_1_0
            "http/1.1" -> Protocol.HTTP_1_1
            "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
            "h2" -> Protocol.HTTP_2
            "quic" -> Protocol.QUIC
            "spdy/3.1" -> Protocol.SPDY_3
            else -> throw IOException("Unexpected protocol: $protocol")
        }
    }

    /** CameraX's camera provider for the app, built once; the camera screens' definitions hand it on. */
    @JvmStatic
    fun getInitFuture(context: MainApplication): ListenableFuture<ProcessCameraProvider> =
        ProcessCameraProvider.getInstance(context)

    @JvmStatic
    fun getOfflineDataPath(context: Context, categoryName: String, fileName: String): String {
        // Each categoryName gets its own subfolder; only the directory is created, not the file.
        val dir = File(context.filesDir.absolutePath + "/ARDrawing/OfflineData/$categoryName")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, fileName).absolutePath
    }

    @JvmStatic
    fun adConfigToJson(config: IntervalConfig?): JSONObject? {
        if (config == null) {
            return null
        }
        // A config round-trips unchanged through parseAdConfig, except that a timeoutParallel of 0
        // comes back as 5000.
        try {
            val json = JSONObject()
            json.put("enable", config.enable)
            // interval is nullable here and is written as 30 when unset, which matches
            // parseAdConfig's default.
            json.put("interval", config.interval ?: 30)
            json.put("banner_interval", config.bannerInterval)
            json.put("preload_banner", config.preloadBanner)
            json.put("attempt_load_limit", config.attemptLoadLimit)
            json.put("delay_waterfall_call", config.delayWaterfallCall)
            json.put("native_language_timeout", config.nativeLanguageTimeout)
            json.put("timeout_parallel", config.timeoutParallel)
            json.put("variant", config.variant)
            return json
        } catch (e: java.lang.Exception) {
            // Any exception while building the object is logged, and the method then returns null.
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun interleave(s1: String, s2: String): String {
        val diff = s1.length - s2.length
        // s1 must be as long as s2 or exactly one longer; otherwise require throws
        // IllegalArgumentException.
        require(diff in 0..1) { "Invalid input received" }

        val buffer = StringBuilder(s1.length + s2.length)

        // Characters alternate starting with s1, so "ace" and "bd" give "abcde".
        for (i in s1.indices) {
            buffer.append(s1[i])
            if (s2.length > i) buffer.append(s2[i])
        }
        return buffer.toString()
    }

    // -3.4028235E38f marks an unset size
    @JvmStatic
    fun scaleByMode(value: Int, scaleMultiplier: Float, widgetBudget: Int, heightBudget: Int): Float {
        // An unset multiplier passes through unchanged, so the marker survives scaling.
        if (scaleMultiplier == -3.4028235E38f) {
            return -3.4028235E38f
        }
        // Mode 0 scales by heightBudget, mode 1 by widgetBudget, mode 2 returns the multiplier
        // unscaled, and any other mode yields the unset marker. For example, mode 1 with 0.5f and
        // widgetBudget 200 gives 100f.
        val budget: Float = when (value) {
            0 -> heightBudget.toFloat()
            1 -> widgetBudget.toFloat()
            2 -> return scaleMultiplier
            else -> return -3.4028235E38f
        }
        return scaleMultiplier * budget
    }

    @JvmStatic
    fun saveImageToGallery(imageFile: File) {
        try {
            // The application singleton stands in for a context argument; if it is missing, the !!
            // throws and the outer catch handles it.
            val context = MainApplication.instance!!
            val filename = imageFile.name
            // From Android 10 the image goes through MediaStore into Pictures; older versions
            // write the file directly and then ask the media scanner to index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // IS_PENDING 1 hides the entry from other apps until the copy finishes.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                val resolver = context.contentResolver
                // If the insert returns null, the method returns without copying anything.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return

                try {
                    resolver.openOutputStream(uri)?.use { output ->
                        FileInputStream(imageFile).use { input ->
                            input.copyTo(output)
                        }
                    }

                    // Clearing the values makes the update change only IS_PENDING, which publishes
                    // the finished image.
                    values.clear()
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, values, null, null)
                } catch (e: Exception) {
                    // A failed copy deletes the half-written entry, then rethrows to the outer
                    // catch, which only logs it.
                    resolver.delete(uri, null, null)
                    throw e
                }
            } else {
                val directory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                // An existing gallery file with the same name is overwritten.
                val file = File(directory.path, filename)

                if (!file.exists()) {
                    file.createNewFile()
                }

                FileInputStream(imageFile).use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }

                MediaScannerConnection.scanFile(
                    MainApplication.instance!!, arrayOf(file.toString()), null, null
                )
            }
        } catch (e: Exception) {
            // All failures end here and are only logged, so callers cannot tell whether the save
            // worked.
            e.printStackTrace()
        }
    }

    // Down maps to 2, up to 1, anything else to 0
    @JvmStatic
    fun keyActionType(event: KeyEvent): Int {
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }
    }

    @JvmStatic
    fun rangeEquals(
        elements: Array<Any?>,
        offset: Int,
        length: Int,
        collection: List<*>
    ): Boolean {
        // Lengths must match before elements[offset until offset+length] are compared pairwise
        // with equals. offset+length must not exceed elements.size, or indexing throws.
        if (length != collection.size) {
            return false
        }
        for (i in 0 until length) {
            val element: Any? = elements[offset + i]
            val other: Any? = collection[i]
            if (element != other) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun fillNull(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
        // toIndex is exclusive and fromIndex >= toIndex does nothing; for example 2 to 5 clears
        // indices 2, 3 and 4.
        for (i in fromIndex until toIndex) {
            array[i] = null
        }
    }

}
