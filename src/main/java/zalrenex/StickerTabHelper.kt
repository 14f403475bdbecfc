/*
 * A ViewPager2 page transformer that shrinks and fades the pages beside the current one. Its
 * companion also holds standalone helpers: a case-insensitive lookup of an AdNetwork by its value,
 * a two-point line Path builder, and a piecewise-linear interpolation over key and value arrays.
 */
package zalrenex

import ads.AdNetwork

import androidx.viewpager2.widget.ViewPager2.PageTransformer

import android.graphics.Path
import android.view.View

import java.util.Locale

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

class StickerTabHelper : PageTransformer {

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    @JvmField
    val kind: Int

    // Pages next to the current one shrink down to MIN_SCALE and fade, shifted horizontally by the shrink.
    override fun transformPage(view: View, position: Float) {
        val w = view.width
        val h = view.height
        // Pages more than one width to the left are fully hidden, and so are those past one width
        // to the right.
        if (position < -1.0f) {
            view.alpha = 0f
        } else if (position <= 1.0f) {
            // For example, position 0.05 gives m = 0.95 and alpha 0.75. Any position with
            // magnitude of at least 0.1 gives the floor values m = 0.9 and alpha 0.5.
            val m = max(MIN_SCALE, 1 - abs(position))
            val v = 1 - m
            // vt and hz are half the pixel shrink on each axis. The translation nudges the
            // shrunken page back toward the centre, less a quarter of the vertical shrink.
            val vt = v * h / 2
            val hz = v * w / 2
            if (position < 0) {
                view.translationX = hz - vt / 2
            } else {
                view.translationX = -hz + vt / 2
            }
            view.scaleX = m
            view.scaleY = m
            view.alpha =
                (MIN_ALPHA + (m - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA))
        } else {
            view.alpha = 0F
        }
    }

    companion object {

        private const val MIN_SCALE = 0.9f

        private const val MIN_ALPHA = 0.5f

        @JvmStatic
        fun findByName(name: String?): AdNetwork? {
            if (name == null) {
                return null
            }

            // Both sides are lowercased with the default locale. The first match in enum
            // declaration order wins, and null is returned when nothing matches.
            for (network in AdNetwork.values()) {
                if (network.value.lowercase(Locale.getDefault())
                        .equals(name.lowercase(Locale.getDefault()))
                ) {
                    return network
                }
            }

            return null
        }

        @JvmStatic
        fun createLinePath(cx: Float, cy: Float, px: Float, py: Float): Path {
            val path = Path()
            path.moveTo(cx, cy)
            path.lineTo(px, py)
            return path
        }

        // Looks up |value| among the sorted keys in x and interpolates linearly between the matching y values,
        // keeping the sign of value; past the last key the last ratio y/x is applied.
        @JvmStatic
        fun interpolate(value: Float, x: FloatArray, y: FloatArray): Float {
            val valueAbs = abs(value)
            val valueSign = sign(value)
            val indexOfKey: Int = x.binarySearch(valueAbs)
            if (indexOfKey >= 0) {
                return valueSign * y[indexOfKey]
            } else {
                val insertIndex = -(indexOfKey + 1)
                // Beyond the last key the result follows a line through the origin. With x = [1,
                // 2], y = [10, 30] and value 4, the result is 30 / 2 * 4 = 60.
                if (insertIndex - 1 == x.size - 1) {
                    val lastKnownX: Float = x.get(x.size - 1)
                    val lastKnownY: Float = y.get(x.size - 1)
                    return if (lastKnownX == 0f) {
                        0f
                    } else {
                        lastKnownY / lastKnownX * value
                    }
                } else {
                    val leftX: Float
                    val leftY: Float
                    val rightX: Float
                    val rightY: Float
                    // Below the first key the code interpolates from (0, 0). With x[0] = 1, y[0] =
                    // 10 and value 0.5, the result is 5.
                    if (insertIndex - 1 == -1) {
                        leftX = 0f;
                        leftY = 0f;
                        rightX = x.get(0);
                        rightY = y.get(0);
                    } else {
                        leftX = x.get(insertIndex - 1);
                        leftY = y.get(insertIndex - 1);
                        rightX = x.get(insertIndex);
                        rightY = y.get(insertIndex);
                    }
                    // Equal neighbouring keys give fraction 0, so the result is the left y.
                    val fraction = (if (rightX == leftX) 0f else (valueAbs - leftX) / (rightX - leftX)).coerceIn(0f, 1f)
                    return (valueSign * ((rightY - leftY) * fraction + leftY));
                }
            }
        }
    }

}
