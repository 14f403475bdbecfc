/*
 * Provides static helpers for ad placements, consent and general file and buffer work, while the
 * abstract class itself only declares drag callbacks for subclasses to implement. The splash
 * lookup reads placement and ad-entry settings from AdConfigManager and readiness from AdManager,
 * and the two thin wrappers below it return its result. Both managers are shared singletons that
 * any helper creates on first use from whatever activity it was handed. The other helpers cover
 * list bounds checks, quoted-key escaping, joining byte chunks, copying streams and raw resources
 * into files, temp file creation, mapping a content URI into memory and a fast cube root.
 */
package ads.helpers

import ads.config.AdConfigManager
import ads.config.AdFormat
import app.ads4.AdManager
import app.ads4.ConsentUtils
import app.ads4.PrivacyOptionsListener
import app.bundle.ConsentErrorHandler
import callbacks.CompletionCallback
import placement.flow.ConsentFormCallback
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.moloco.sdk.internal.MolocoLogger
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses must supply the six abstract drag callbacks; the open ones default to doing nothing
 * or to a drag range of 0.
 */
abstract class AdUtils {
    abstract fun onStateChanged(state: Int)
    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)
    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)
    abstract fun tryCaptureView(pointerId: Int, child: View): Boolean
    abstract fun clampViewPositionHorizontal(left: Int, child: View): Int
    abstract fun clampViewPositionVertical(top: Int, child: View): Int

    open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {}
    open fun onEdgeDragEnded() {}
    open fun getViewHorizontalDragRange(child: View): Int = 0
    open fun getViewVerticalDragRange(): Int = 0
    open fun onViewCaptured(pointerId: Int, capturedChild: View) {}

    companion object {

        /**
         * Returns null when the fragment is detached, an empty string when the splash_custom
         * placement is switched off, and otherwise the first ready key in config order, or null if
         * none is ready. Keys containing "full" or "splash" ask isPlacementReady. Keys containing
         * "fsn" also need ads enabled and an entry that is not disabled and has a non-empty unit
         * id. Keys containing "native" are judged by native_backup instead. Any other key never
         * counts as ready.
         */
        @JvmStatic
        fun findSplashPlacement(fragment: Fragment): String? {
            val activity = fragment.activity ?: return null
            // The empty-string result is turned into null by checkIfSplashLoaded, but
            // customSplashAdKey passes it on unchanged.
            if (!isAdEnabled(activity, "splash_custom")) return ""
            val activity2 = fragment.activity
            // The activity is read again here, and a detach since the first read yields no keys
            // and so a null result.
            val adKeys: Iterable<String> = if (activity2 == null) {
                emptyList()
            } else {
                if (AdConfigManager.instance == null) {
                    AdConfigManager.instance = AdConfigManager(activity2)
                }
                val adConfigManager = AdConfigManager.instance!!
                val config = adConfigManager.getConfig()
                val adEntries = config?.adConfigs
                val placements = config?.placements
                val placementConfig = placements?.get("splash_custom")
                val keys = placementConfig?.adKeys
                // Keeps the placement's key order and drops keys that have no entry or whose entry
                // is disabled, so a missing adConfigs map gives an empty list.
                if (placementConfig != null && keys != null) {
                    val enabledKeys = ArrayList<String>()
                    for (key in keys) {
                        if (adEntries != null) {
                            val entry = adEntries[key]
                            if (entry != null && entry.enabled) {
                                enabledKeys.add(key)
                            }
                        }
                    }
                    enabledKeys.toList()
                } else {
                    ArrayList()
                }
            }
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            var found: String? = null
            for (key in adKeys) {
                val adFormat = AdFormat.OPEN
                var ready = false
                // The matches are case-sensitive and their order matters: "splash_fsn" goes to
                // isPlacementReady and never reaches the fsn branch, and "fsn_native" is treated
                // as fsn.
                if (!key.contains("full", false) && !key.contains("splash", false)) {
                    if (key.contains("fsn", false)) {
                        if (AdConfigManager.instance == null) {
                            AdConfigManager.instance = AdConfigManager(activity)
                        }
                        val adConfigManager2 = AdConfigManager.instance!!
                        if (adConfigManager2.isAdsEnabled()) {
                            val entry = adConfigManager2.getConfig()?.adConfigs?.get(key)
                            val adUnitId = entry?.unitId ?: ""
                            val entryEnabled = entry?.enabled
                            // entryEnabled is compared with false, so an entry passes as long as
                            // its flag is not false and its unit id is non-empty.
                            if (entry != null && entryEnabled != false && adUnitId.length != 0) {
                                if (AdManager.instance == null) {
                                    AdManager.instance = AdManager(activity)
                                }
                                val adManager2 = AdManager.instance!!
                                ready = adManager2.isAdAvailable(placementKey = key)
                            }
                        }
                    } else if (key.contains("native", false)) {
                        if (AdManager.instance == null) {
                            AdManager.instance = AdManager(activity)
                        }
                        val adManager3 = AdManager.instance!!
                        // Every native key gets the same answer, because availability is checked
                        // for native_backup rather than for the key itself.
                        ready = adManager3.isAdAvailable(placementKey = "native_backup")
                    }
                } else {
                    ready = adManager.isPlacementReady(key)
                }
                // The first ready key wins, so the order of keys in the placement config decides
                // which splash is shown.
                if (ready) {
                    found = key
                    break
                }
            }
            return found
        }

        /** The placement of the custom splash ad that the plan and onboarding screens show. */
        const val ADS_PLACEMENT_CUSTOM_SPLASH_ID = "splash_custom"

        /**
         * Hands [onResult] the ad key of the custom splash that is ready to show, or null when the
         * placement is switched off or no ad is ready.
         */
        @JvmStatic
        fun checkIfSplashLoaded(fragment: Fragment, onResult: (String?) -> Unit) {
            // findSplashPlacement runs on the calling thread, so onResult is called before this
            // method returns.
            val key = findSplashPlacement(fragment)
            onResult(if (key.isNullOrEmpty()) null else key)
        }

        /** The ad key of the custom splash that is ready to show, as [findSplashPlacement] finds it. */
        @JvmStatic
        fun customSplashAdKey(fragment: Fragment): String? = findSplashPlacement(fragment)

        /**
         * Returns the placement's settings.enable flag. The result is false when the config, the
         * placements map, the placement or its settings is missing.
         */
        @JvmStatic
        fun isAdEnabled(activity: FragmentActivity, adKey: String): Boolean {
            if (AdConfigManager.instance == null) {
                AdConfigManager.instance = AdConfigManager(activity)
            }
            val adConfigManager = AdConfigManager.instance!!
            val config = adConfigManager.getConfig()
            if (config != null) {
                val placements = config.placements
                if (placements != null) {
                    val placementConfig = placements[adKey]
                    if (placementConfig != null) {
                        val status = placementConfig.settings
                        if (status != null) {
                            return status.enable
                        }
                        return false
                    }
                }
            }
            return false
        }

        /**
         * A ready native_backup makes this true for any adKey; for example, with native_backup
         * loaded, a key that has no ad still returns true.
         */
        @JvmStatic
        fun isAdCached(activity: FragmentActivity, adKey: String): Boolean {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!

            if (adManager.isAdAvailable("native_backup")) {
                return true
            }
            return adManager.isAdAvailable(adKey)
        }

        /**
         * Takes the direct path when AdManager reports an ad already cached for the key and the
         * priority path otherwise. Either way runnable runs through the completion callback, so
         * callers should put what comes next in it.
         */
        @JvmStatic
        fun showInterstitial(activity: FragmentActivity, placmentKey: String, runnable: Runnable) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            val callback = CompletionCallback { runnable.run() }
            if (AdManager.hasCachedAd(activity, placmentKey)) {
                adManager.getInterstitialManager().showAdsPriorityDirectly(activity, placmentKey, callback)
            } else {
                adManager.getInterstitialManager().showAdsPriority(activity, placmentKey, callback)
            }
        }

        /**
         * The full-consent flag and the privacy-options requirement are read before the update
         * request, so the listener gets their values from before the refresh. The two flags start
         * true and are shared between the success listener and the error handler, which both hold
         * resultConsentForm.
         */
        @JvmStatic
        fun showConsentForm(activity: Activity, resultConsentForm: ConsentFormCallback) {
            if (AdManager.instance == null) {
                AdManager.instance = AdManager(activity)
            }
            val adManager = AdManager.instance!!
            val consentUtils = (adManager.consentLazy as Lazy<ConsentUtils>).value
            val atomicBoolean = AtomicBoolean(true)
            val atomicBoolean2 = AtomicBoolean(true)
            val hasFullConsent = ConsentUtils.hasFullConsent(activity)
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            val isPrivacyOptionsRequired = consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder()
                    .setConsentDebugSettings(null)
                    .setTagForUnderAgeOfConsent(false)
                    .build(), PrivacyOptionsListener(isPrivacyOptionsRequired, consentUtils, activity, resultConsentForm, atomicBoolean2, atomicBoolean, hasFullConsent), ConsentErrorHandler(16, atomicBoolean2, resultConsentForm))
        }

        /**
         * Maps the whole file read-only from offset 0 to the channel size. The result is null when
         * the resolver gives no descriptor or any IOException occurs. Closing the stream and
         * descriptor at the end of use does not invalidate the mapping, because a FileChannel
         * mapping outlives its channel.
         */
        @JvmStatic
        fun Context.mapUriToBuffer(uri: Uri): MappedByteBuffer? {
            return try {
                contentResolver.openFileDescriptor(uri, "r", null).use { parcelFileDescriptor ->
                    if (parcelFileDescriptor == null) {
                        return null
                    }
                    FileInputStream(parcelFileDescriptor.fileDescriptor).use { fileInputStream ->
                        val channel = fileInputStream.channel
                        channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size())
                    }
                }
            } catch (e: IOException) {
                null
            }
        }

        /**
         * The whole string must match Patterns.WEB_URL, not just a part of it, and each failure is
         * logged under the HttpRequestClient tag.
         */
        @JvmStatic
        fun String.isValidUrl(): Boolean {
            val isValid = Patterns.WEB_URL.matcher(this).matches()
            if (!isValid) {
                MolocoLogger.error("HttpRequestClient", "URL is invalid. $this")
            }
            return isValid
        }

        /**
         * Valid indices run from 0 to size - 1, so an empty list rejects every index.
         */
        @JvmStatic
        fun checkIndex(i: Int, list: List<*>) {
            val size = list.size
            if (i < 0 || i >= size) {
                throw IndexOutOfBoundsException("Index $i is out of bounds. The list has $size elements.")
            }
        }

        /**
         * Checks a half-open range [i, i1), so i == i1 (an empty range) and i1 == size are
         * allowed. Order is checked first: (5, 3) on a 2-element list throws
         * IllegalArgumentException, not IndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkRange(i: Int, i1: Int, list: List<*>) {
            val size = list.size
            if (i > i1) {
                throw IllegalArgumentException("Indices are out of order. fromIndex ($i) is greater than toIndex ($i1).")
            } else if (i < 0) {
                throw IndexOutOfBoundsException("fromIndex ($i) is less than 0.")
            } else if (i1 > size) {
                throw IndexOutOfBoundsException("toIndex ($i1) is more than than the list size ($size)")
            }
        }

        /**
         * Wraps the key in double quotes and percent-encodes only newline, carriage return and the
         * double quote, so a"b becomes "a%22b" and every other character, backslash included, is
         * copied as is.
         */
        @JvmStatic
        fun StringBuilder.appendQuotedKey(key: String) {
            append('"')
            for (element in key) {
                when (element) {
                    '\n' -> append("%0A")
                    '\r' -> append("%0D")
                    '"' -> append("%22")
                    else -> append(element)
                }
            }
            append('"')
        }

        /**
         * A null receiver does nothing, and only IOException is swallowed; runtime exceptions from
         * close still propagate.
         */
        @JvmStatic
        fun Closeable?.closeQuietly() {
            try {
                this?.close()
            } catch (ioe: IOException) {
            }
        }

        /**
         * Removes chunks from the deque until totalLength bytes are gathered, and any extra bytes
         * in the last chunk are ignored. For example, totalLength 10 with chunks of 4 and 8 bytes
         * copies the first 4, then 6 bytes of the second at offset 4. If the chunks hold fewer
         * bytes than totalLength, remove throws NoSuchElementException. A first chunk of exactly
         * totalLength is returned itself, not a copy.
         */
        @JvmStatic
        fun combineBuffers(totalLength: Int, buffers: ArrayDeque<ByteArray>): ByteArray {
            if (buffers.isEmpty()) {
                return ByteArray(0)
            }
            val first = buffers.remove()
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val next = buffers.remove()
                val count = Math.min(remaining, next.size)
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

        /**
         * The resource stream is closed in finally even when copying fails. A missing resource id
         * makes openRawResource throw, and that is not caught here.
         */
        @JvmStatic
        fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean {
            var stream: InputStream? = null
            try {
                stream = resources.openRawResource(id)
                return copyToFile(file, stream)
            } finally {
                stream.closeQuietly()
            }
        }

        /**
         * Truncates the file and copies in 1024-byte chunks, allowing disk writes on this thread
         * and restoring the previous policy afterwards. An IOException is logged and gives false,
         * and part of the data may already be written by then. The input stream stays open for the
         * caller to close.
         */
        @JvmStatic
        fun copyToFile(file: File, stream: InputStream): Boolean {
            val policy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            try {
                output = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                output.closeQuietly()
                StrictMode.setThreadPolicy(policy)
            }
        }

        // Fast cube root: bit-level initial guess refined by two Newton steps.
        @JvmStatic
        fun cubeRoot(value: Float): Float {
            val guess = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            val refined = guess - (guess - value / (guess * guess)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        /**
         * Tries names of the form .font<pid>-<tid>-<i> for i from 0 to 99 in the cache directory
         * and returns the first one that createNewFile actually creates. For example, pid 1234 and
         * tid 1240 start with .font1234-1240-0. Existing names and IOExceptions are skipped, and
         * the result is null when there is no cache dir or all 100 attempts fail.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDir = context.getCacheDir() ?: return null
            val cacheFile = StringBuilder()
            cacheFile.append(".font").append(Process.myPid()).append("-").append(Process.myTid()).append("-")
            val prefix = cacheFile.toString()
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (unused: IOException) {
                }
            }
            return null
        }

    }
}
