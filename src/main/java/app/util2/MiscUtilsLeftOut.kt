// The parts of MiscUtils that nothing in the app calls (extender versioning, geometry, SDK network
// timeouts, channel copying, task and image-reader factories, SQL and retry internals). Moved here
// unchanged; this file stays out of the build.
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
object MiscUtilsLeftOut {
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
            while (copied < limit && !src.h()) {
                if (src.e().exhausted()) {
                    src.g(1)
                }
                val chunk = minOf(src.e().c, limit - copied)
                copied += chunk
                // Drains the read buffer, up to the remaining limit, into the stream, segment by segment.
                val buffer = src.e()
                var remaining = chunk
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

}
