package app.util2

import android.app.Activity
import android.database.SQLException
import android.media.ImageReader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.ListAdapter
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.math.pow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Abstract class representing the extender version.
 */
abstract class MiscUtils : t2.i_2 {
    /**
     * Provides the version of the extender.
     *
     * @return The [Version] object representing this extender's version.
     */
    abstract fun getVersion(): Version

    open fun getPlayer(): ExoPlayer? {
        return null
    }

    companion object {
        /**
         * Cached instance of the [MiscUtils] used to determine the version.
         */
        @Volatile
        @JvmField
        var versionExtender: MiscUtils? = null

        /**
         * Returns the shared [Qb.h_2] instance.
         */
        @JvmStatic
        val defaultInstance: Qb.h_2
            get() = Qb.h_2.c()

        @JvmStatic
        fun srgbToLinear(srgb: Float): Float {
            return if (srgb <= 0.04045f) {
                srgb / 12.92f
            } else {
                ((srgb + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
            }
        }

        @JvmStatic
        fun linearToSrgb(linear: Float): Float {
            return if (linear <= 0.0031308f) {
                linear * 12.92f
            } else {
                (1.0549999475479126 * linear.toDouble()
                    .pow(0.4166666567325592) - 0.054999999701976776).toFloat()
            }
        }

        /**
         * This is a common helper function for creating a Rect from a pair of Offset and Size.
         */
        @JvmStatic
        fun rectFromOffsetAndSize(topLeft: Long, size: Long): b1.d_2 {
            val left = b1.c_2.b(topLeft)
            val top = b1.c_2.c(topLeft)
            val right = left + b1.f_2.d(size)
            val bottom = top + b1.f_2.b(size)
            return b1.d_2(left, top, right, bottom)
        }

        @JvmStatic
        fun getFastNetworkTimeout(networkKey: String?): Long {
            // Only these three keys get 8 seconds. Any other key, including null, gets 60.
            return when (networkKey) {
                "MAX", "AdMob", "LevelPlay" -> i9.a_2.L(8, cg.f_2.SECONDS)
                else -> i9.a_2.L(60, cg.f_2.SECONDS)
            }
        }

        @JvmStatic
        fun getSlowNetworkTimeout(networkKey: String?): Long {
            // Only these three keys get 26 seconds. Any other key, including null, gets 60.
            return when (networkKey) {
                "MAX", "AdMob", "LevelPlay" -> i9.a_2.L(26, cg.f_2.SECONDS)
                else -> i9.a_2.L(60, cg.f_2.SECONDS)
            }
        }

        @Composable
        @JvmStatic
        fun Activity.observeActivityState() {
            val isWindowFocused = LocalWindowInfo.current.isWindowFocused
            // Re-runs whenever the window focus changes.
            LaunchedEffect(isWindowFocused) {
                if (isWindowFocused) {
                    WindowCompat.getInsetsController(window, window.decorView)
                        .hide(WindowInsetsCompat.Type.systemBars())
                }
            }
        }

        @JvmStatic
        fun <T> ListAdapter<T, *>.appendToCurrentList(items: Collection<T>) {
            // ListAdapter ignores a submitted list that is the same instance as its current one,
            // so a new copy is built before appending.
            val currentList: MutableList<T> = currentList.toMutableList()
            currentList.addAll(items)
            submitList(currentList)
        }

        @JvmStatic
        suspend fun dispatchFinalActions(step: o1.r_2) {
            var result: o1.e_2 = step.f.s
            // Repeats the final step while any entry in the result's list still has its flag set.
            // An empty list ends the loop at once.
            while (result.a.any { obj -> obj.d }) {
                result = step.b(o1.f_2.Final)
            }
        }

        @JvmStatic
        suspend fun awaitLifecycleStarted(lifecycle: Lifecycle) {
            // Already started: return without registering anything.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startedObserver = w5.c_2(continuation)
                    observer = startedObserver
                    lifecycle.addObserver(startedObserver)

                }
            } finally {
                // Runs on both resumption and cancellation, so the observer never outlives the
                // wait. It is still null if suspension failed before registration.
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        @JvmStatic
        suspend fun copyChannelTo(src: io.ktor.utils.io.t_2, dst: OutputStream, limit: Long): Long {
            require(limit >= 0L) { "Limit shouldn't be negative: $limit" }
            var copied = 0L
            // The first byte is awaited only when the read buffer is empty. The count added below
            // is taken before the buffer is drained.
            while (!src.h()) {
                if (src.e().exhausted()) {
                    src.g(1)
                }
                copied += src.e().c
                // Drains the whole read buffer into the stream, segment by segment.
                val buffer = src.e()
                var remaining = buffer.c
                rg.j_2.b(buffer.c, remaining)
                while (remaining > 0L) {
                    if (buffer.exhausted()) {
                        throw IllegalArgumentException("Buffer is empty")
                    }
                    val head = buffer.a!!
                    val pos = head.b
                    val count = minOf(remaining, (head.c - pos).toLong()).toInt()
                    dst.write(head.a, pos, count)
                    remaining -= count.toLong()
                    if (count != 0) {
                        if (count < 0) {
                            throw IllegalStateException("Returned negative read bytes count")
                        }
                        if (count > head.a()) {
                            throw IllegalStateException("Returned too many bytes")
                        }
                        buffer.skip(count.toLong())
                    }
                }
            }
            return copied
        }

        @JvmStatic
        fun createNamedTask(name: String, createConfiguration: Function0<Any>, body: Function1<Any?, Unit>): Te.c_2 {
            return Te.c_2(name, createConfiguration, body)
        }

        @JvmStatic
        fun createNamedTaskDefault(name: String, body: Function1<Any?, Unit>): Te.c_2 {
            return createNamedTask(name, A8.q_2(20), body)
        }

        @JvmStatic
        fun newImageReader(width: Int, height: Int, format: Int, imageMaxNum: Int): L6.s_2 {
            return L6.s_2(ImageReader.newInstance(width, height, format, imageMaxNum))
        }

        @JvmStatic
        fun isSameValue(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun blendColors(fraction: Float, fromColor: Int, toColor: Int): Int {
            // An endpoint fraction or equal colors skip the conversion, so the result is exactly
            // one of the inputs with no rounding drift.
            if (fraction <= 0f || fromColor == toColor) {
                return fromColor
            }
            if (fraction >= 1f) {
                return toColor
            }

            // Channels are mixed in linear light, while alpha is mixed as stored. For black to
            // white at 0.5, each linear channel is 0.5, which converts back to about 0.735 sRGB,
            // or 188 (0xBC), rather than the 128 a plain byte average gives.
            val fa = (fromColor shr 24 and 0xFF) / 255f
            val fr = srgbToLinear((fromColor shr 16 and 0xFF) / 255f)
            val fg = srgbToLinear((fromColor shr 8 and 0xFF) / 255f)
            val fb = srgbToLinear((fromColor and 0xFF) / 255f)

            val ta = (toColor shr 24 and 0xFF) / 255f
            val tr = srgbToLinear((toColor shr 16 and 0xFF) / 255f)
            val tg = srgbToLinear((toColor shr 8 and 0xFF) / 255f)
            val tb = srgbToLinear((toColor and 0xFF) / 255f)

            val ra = fa + fraction * (ta - fa)
            val rr = fr + fraction * (tr - fr)
            val rg = fg + fraction * (tg - fg)
            val rb = fb + fraction * (tb - fb)

            return (Math.round(ra * 255f) shl 24) or
                    (Math.round(linearToSrgb(rr) * 255f) shl 16) or
                    (Math.round(linearToSrgb(rg) * 255f) shl 8) or
                    Math.round(linearToSrgb(rb) * 255f)
        }

        @JvmStatic
        fun s4.a_2.executeSql(sql: String) {
            // The statement is closed even if execution throws.
            d0(sql).use { obj -> obj.a0() }
        }

        @JvmStatic
        suspend fun retryOnCancellation(scope: o1.t_2, action: suspend o1.t_2.() -> Unit) {
            val context = coroutineContext
            // A CancellationException while the caller's context is still active is treated as
            // retriable, so the loop runs the action again. Once the caller itself is cancelled,
            // the exception is rethrown.
            while (context.isActive) {
                try {
                    scope.action()
                    scope.n0(y0.a_2(2, null))
                } catch (e: CancellationException) {
                    if (!context.isActive) {
                        throw e
                    }
                    scope.n0(y0.a_2(2, null))
                }
            }
        }

        private val daysSinceBuckets = arrayOf(
            "d0", "d1", "d2", "d3", "d4", "d5", "d6", "d7"
        )

        private val sizeBuckets = arrayOf(
            "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7"
        )

        @JvmStatic
        fun getDaysSinceBucket(timestampMillis: Long): String {
            // Whole days elapsed, truncated toward zero, so 3.5 days gives "d3". Eight or more
            // days, or a timestamp more than a day in the future (negative), falls outside the
            // array and gives "o8".
            val days = (System.currentTimeMillis() - timestampMillis) / TimeUnit.DAYS.toMillis(1)
            return daysSinceBuckets.getOrElse(days.toInt()) { "o8" }
        }

        @JvmStatic
        fun getSizeBucket(count: Int): String {
            // Counts 0 to 7 map to "s0" to "s7". Negative or larger counts give "o8".
            return sizeBuckets.getOrElse(count) { "o8" }
        }

        /**
         * Returns true if the version of the current extender is at least [version].
         */
        @JvmStatic
        fun isVersionAtLeast(version: Version): Boolean {
            val instance: MiscUtils = getExtenderInstance()
            val currentVersion = instance.getVersion()
            val currentMajor = currentVersion.major
            val currentMinor = currentVersion.minor

            // Only major and minor are compared, and minor only when majors match. Current 2.0
            // against 1.9 gives true; current 1.2 against 1.3 gives false.
            return (if (currentMajor == version.major) {
                currentMinor.compareTo(version.minor)
            } else {
                currentMajor.compareTo(version.major)
            }) >= 0
        }

        private fun getExtenderInstance(): MiscUtils {
            versionExtender?.let { return it }

            // Double-checked locking. The field is volatile, so the unlocked read above sees a
            // fully built instance. The lock ensures only one instance is created.
            synchronized(MiscUtils::class.java) {
                if (versionExtender == null) {
                    try {
                        versionExtender =
                            ModernVersionExtender()
                    } catch (e: NoClassDefFoundError) {
                        // A NoClassDefFoundError while building the modern extender means its
                        // classes cannot be loaded at runtime. The fallback is then cached, so
                        // this path runs at most once.
                        a.a_2.p(
                            "ExtenderVersion",
                            "No versioning extender found. Falling back to default."
                        )
                        versionExtender = FallbackVersionExtender()
                    }
                }
                return versionExtender!!
            }
        }

        @JvmStatic
        fun throwSqlError(errorCode: Int, message: String?) {
            val sb = StringBuilder()
            sb.append("Error code: $errorCode")
            message?.let {
                sb.append(", message: $it")
            }
            throw SQLException(sb.toString())
        }

        @JvmStatic
        fun String.parseIntOrNull(): Int? {
            // Returns null for empty, non-numeric or out-of-Int-range text instead of throwing.
            return try {
                toInt()
            } catch (e: Exception) {
                null
            }
        }
    }
}
