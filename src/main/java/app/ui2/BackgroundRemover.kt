package app.ui2

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlin.math.abs

/**
 * Removes a photo's plain background: the colour of the top-left corner is taken as the
 * background, and every pixel close to it becomes transparent. Callers run it off the main thread.
 */
object BackgroundRemover {
    private const val TOLERANCE = 40

    fun removeBackground(resources: Resources, drawable: Drawable): Drawable {
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val background = pixels[0]
        for (i in pixels.indices) {
            val p = pixels[i]
            if (abs(Color.red(p) - Color.red(background)) + abs(Color.green(p) - Color.green(background)) +
                abs(Color.blue(p) - Color.blue(background)) <= TOLERANCE) pixels[i] = Color.TRANSPARENT
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return BitmapDrawable(resources, bitmap)
    }
}
