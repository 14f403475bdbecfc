/*
 * Prepares a UCrop crop session from any Drawable and reads the cropped result back.
 * createCropIntent turns the drawable into a bitmap, writes it as a JPEG into the cache directory,
 * and builds an intent that points UCrop at that file with a PNG destination, also in the cache.
 * The caller launches that intent and passes the returned data to getCroppedDrawable, which opens
 * UCrop's output URI and decodes it. Both cache file names are fixed, so each new crop overwrites
 * the previous source and result.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import java.io.File
import java.io.FileOutputStream

object CropHelper {
    /**
     * Tạo Intent UCrop cho bitmap, nhận vào Context, Drawable.
     */
    fun createCropIntent(context: Context, drawable: Drawable): Intent {
        // A BitmapDrawable supplies its existing bitmap; any other drawable is rendered onto a new
        // bitmap at its intrinsic size.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: run {
            // Drawables without an intrinsic size report a non-positive value, so they fall back
            // to 1 pixel; one with neither dimension becomes a 1×1 bitmap.
            val intrinsicWidth = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
            val intrinsicHeight = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1

            val bmp = Bitmap.createBitmap(
                intrinsicWidth,
                intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bmp
        }
        // JPEG has no alpha channel, so transparency in the drawable is lost in the crop source.
        val sourceUri = File(context.cacheDir, "crop_source.jpg").apply {
            FileOutputStream(this).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
        val sourceUriObj = sourceUri.toUri()

        val destinationUri = File(context.cacheDir, "crop_result.png").toUri()

        val options = UCrop.Options().apply {
            setFreeStyleCropEnabled(true)
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(100)
            setToolbarColor(Color.BLACK)
            setStatusBarColor(Color.BLACK)
            setToolbarWidgetColor(Color.WHITE)
            setActiveControlsWidgetColor(ContextCompat.getColor(context, R.color.blue))
            setRootViewBackgroundColor(Color.BLACK)
            // Index 0 selects the first entry, "Free", as the initial ratio.
            setAspectRatioOptions(
                0,
                AspectRatio("Free", 0f, 0f),
                AspectRatio("1:1", 1f, 1f),
                AspectRatio("4:3", 4f, 3f),
                AspectRatio("3:4", 3f, 4f),
                AspectRatio("16:9", 16f, 9f),
                AspectRatio("9:16", 9f, 16f),
                AspectRatio("3:2", 3f, 2f),
                AspectRatio("2:3", 2f, 3f)
            )
        }

        return UCrop.of(sourceUriObj, destinationUri)
            .withOptions(options)
            .getIntent(context)
    }

    /**
     * Load kết quả crop (ảnh cắt) từ Intent.
     * Trả về BitmapDrawable hoặc null.
     */
    fun getCroppedDrawable(context: Context, intent: Intent?): BitmapDrawable? {
        if (intent == null) return null
        val resultUri = UCrop.getOutput(intent) ?: return null
        return try {
            context.contentResolver.openInputStream(resultUri)?.use { input ->
                val bitmap = BitmapFactory.decodeStream(input)
                // decodeStream returns null for data it cannot decode; the !! then throws, and the
                // catch turns that into a null result, as it does for a missing file.
                BitmapDrawable(context.resources, bitmap!!)
            }
        } catch (e: Exception) {
            Log.e("CropHelper", "Failed to load cropped image", e)
            null
        }
    }
}
