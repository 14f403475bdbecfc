package graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.ui2.EditStyle
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The photo editor's pictures: a drawable's pixels, and a picture drawn again in one of the
 * [EditStyle] sketch styles (pencil sketch, line art, distortion, vibrant sketch, aerobe, fading).
 */
object ViewFinder {

    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()

    /** A new bitmap of [bitmap] in [style]; the source is left as it is. */
    @JvmStatic
    fun applyStyle(context: Context, bitmap: Bitmap, style: EditStyle): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        val gray = IntArray(src.size) { (Color.red(src[it]) * 299 + Color.green(src[it]) * 587 + Color.blue(src[it]) * 114) / 1000 }
        val out = when (style) {
            EditStyle.LEVEL_1 -> pencil(gray, w, h).map { Color.rgb(it, it, it) }
            EditStyle.LEVEL_2 -> lineArt(gray, w, h).map { Color.rgb(it, it, it) }
            EditStyle.LEVEL_3 -> IntArray(src.size) { i ->
                // Rows shift sideways along a sine wave 4 px high, 50 px long.
                val x = (i % w + (4 * sin((i / w) / 8.0)).toInt()).coerceIn(0, w - 1)
                src[(i / w) * w + x]
            }.toList()
            EditStyle.LEVEL_4 -> pencil(gray, w, h).mapIndexed { i, v ->
                Color.rgb(Color.red(src[i]) * v / 255, Color.green(src[i]) * v / 255, Color.blue(src[i]) * v / 255)
            }
            EditStyle.LEVEL_5 -> {
                val r = blur(IntArray(src.size) { Color.red(src[it]) }, w, h, 4)
                val g = blur(IntArray(src.size) { Color.green(src[it]) }, w, h, 4)
                val b = blur(IntArray(src.size) { Color.blue(src[it]) }, w, h, 4)
                List(src.size) { Color.rgb(r[it], g[it], b[it]) }
            }
            EditStyle.LEVEL_6 -> pencil(gray, w, h).map { val v = 255 - (255 - it) / 2; Color.rgb(v, v, v) }
        }
        return Bitmap.createBitmap(out.toIntArray(), w, h, Bitmap.Config.ARGB_8888)
    }

    /** Grey pencil strokes: the grey picture dodged by its blurred negative. */
    private fun pencil(gray: IntArray, w: Int, h: Int): IntArray {
        val negative = blur(IntArray(gray.size) { 255 - gray[it] }, w, h, 3)
        return IntArray(gray.size) { (gray[it] * 255 / (256 - negative[it])).coerceAtMost(255) }
    }

    /** Dark lines where the grey picture changes sharply (Sobel), on white. */
    private fun lineArt(gray: IntArray, w: Int, h: Int): IntArray = IntArray(gray.size) { i ->
        val x = i % w
        val y = i / w
        fun at(dx: Int, dy: Int) = gray[(y + dy).coerceIn(0, h - 1) * w + (x + dx).coerceIn(0, w - 1)]
        val gx = at(1, -1) + 2 * at(1, 0) + at(1, 1) - at(-1, -1) - 2 * at(-1, 0) - at(-1, 1)
        val gy = at(-1, 1) + 2 * at(0, 1) + at(1, 1) - at(-1, -1) - 2 * at(0, -1) - at(1, -1)
        255 - sqrt((gx * gx + gy * gy).toDouble()).toInt().coerceAtMost(255)
    }

    /** Box blur of one channel, [radius] px each way, rows then columns. */
    private fun blur(channel: IntArray, w: Int, h: Int, radius: Int): IntArray {
        val rows = IntArray(channel.size) { i ->
            val y = i / w
            val from = (i % w - radius).coerceAtLeast(0)
            val to = (i % w + radius).coerceAtMost(w - 1)
            (from..to).sumOf { channel[y * w + it] } / (to - from + 1)
        }
        return IntArray(channel.size) { i ->
            val x = i % w
            val from = (i / w - radius).coerceAtLeast(0)
            val to = (i / w + radius).coerceAtMost(h - 1)
            (from..to).sumOf { rows[it * w + x] } / (to - from + 1)
        }
    }
}
