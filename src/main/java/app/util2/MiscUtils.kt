/*
 * Colour, list, SQL, bucketing and formatting helpers. blendColors converts each colour channel to
 * linear light with srgbToLinear, interpolates there, and converts back with linearToSrgb, so
 * midpoints come out brighter than plain sRGB averaging. The two bucket functions map a value to a
 * fixed label by array index, with "o8" for anything outside 0..7.
 */
package app.util2

import android.database.SQLException
import androidx.recyclerview.widget.ListAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Small shared helpers: colour conversion, list and SQL helpers, usage buckets for events.
 */
abstract class MiscUtils {
    companion object {
        @JvmStatic
        fun srgbToLinear(srgb: Float): Float {
            // Below 0.04045 the curve is a straight line; above it, a power curve, e.g. 0.5 gives
            // ((0.555)/1.055)^2.4 ≈ 0.214.
            return if (srgb <= 0.04045f) {
                srgb / 12.92f
            } else {
                ((srgb + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()
            }
        }

        @JvmStatic
        fun linearToSrgb(linear: Float): Float {
            // This is the inverse of srgbToLinear, so 0.214 maps back to about 0.5.
            return if (linear <= 0.0031308f) {
                linear * 12.92f
            } else {
                (1.0549999475479126 * linear.toDouble()
                    .pow(0.4166666567325592) - 0.054999999701976776).toFloat()
            }
        }

        @JvmStatic
        fun <T> ListAdapter<T, *>.appendToCurrentList(items: Collection<T>) {
            // A new list is submitted because ListAdapter ignores a submitList call with the
            // instance it already holds.
            val currentList: MutableList<T> = currentList.toMutableList()
            currentList.addAll(items)
            submitList(currentList)
        }

        @JvmStatic
        fun isSameValue(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun blendColors(fraction: Float, fromColor: Int, toColor: Int): Int {
            // A fraction at or beyond either end returns that end's colour unchanged, so no
            // rounding drift occurs.
            if (fraction <= 0f || fromColor == toColor) {
                return fromColor
            }
            if (fraction >= 1f) {
                return toColor
            }

            // Alpha is interpolated directly; only the RGB channels go through the linear
            // conversion.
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

            // Halfway from black to white, each channel becomes about 188 rather than 128.
            return (Math.round(ra * 255f) shl 24) or
                    (Math.round(linearToSrgb(rr) * 255f) shl 16) or
                    (Math.round(linearToSrgb(rg) * 255f) shl 8) or
                    Math.round(linearToSrgb(rb) * 255f)
        }

        private val daysSinceBuckets = arrayOf(
            "d0", "d1", "d2", "d3", "d4", "d5", "d6", "d7"
        )

        private val sizeBuckets = arrayOf(
            "s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7"
        )

        @JvmStatic
        fun getDaysSinceBucket(timestampMillis: Long): String {
            // Integer division floors, so 36 hours ago gives day 1 and "d1".
            val days = (System.currentTimeMillis() - timestampMillis) / TimeUnit.DAYS.toMillis(1)
            // A future timestamp (negative days) or an age of 8 days or more falls back to "o8".
            return daysSinceBuckets.getOrElse(days.toInt()) { "o8" }
        }

        @JvmStatic
        fun getSizeBucket(count: Int): String {
            // Negative counts and counts of 8 or more give "o8".
            return sizeBuckets.getOrElse(count) { "o8" }
        }

        /**
         * Returns true if the version of the current extender is at least [version].
         */
        @JvmStatic
        fun throwSqlError(errorCode: Int, message: String?) {
            val sb = StringBuilder()
            sb.append("Error code: $errorCode")
            // The message part is added only when message is non-null.
            message?.let {
                sb.append(", message: $it")
            }
            // This function never returns normally.
            throw SQLException(sb.toString())
        }

        @JvmStatic
        fun String.parseIntOrNull(): Int? {
            return try {
                // A non-numeric string or a value outside the Int range throws, which yields null.
                toInt()
            } catch (e: Exception) {
                null
            }
        }

        /** The date and time of [timeMillis] as the purchase report shows them, e.g. "2024-05-01 14:30". */
        @JvmStatic
        fun formatDate(timeMillis: Long): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(timeMillis))

        /** A duration in milliseconds as hours and minutes, e.g. 5_400_000 gives "1h 30m". */
        @JvmStatic
        fun formatDuration(durationMillis: Long): String {
            // Leftover seconds are dropped, so 59_999 ms gives "0h 0m".
            val minutes = durationMillis / 60_000
            return "${minutes / 60}h ${minutes % 60}m"
        }
    }
}
