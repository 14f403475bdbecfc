/*
 * Builds a UCrop intent that crops the drawable at ratioX:ratioY, which launchCropWithRatio then
 * launches. It writes the source JPEG to the app cache and points the result at a PNG in the same
 * folder. Because this is disk work, its caller runs it on Dispatchers.IO.
 */
package app.editphoto

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.yalantis.ucrop.UCrop
import java.io.File

fun prepareCropIntent(context: Context, drawable: Drawable, ratioX: Float, ratioY: Float): Intent {
    // Uses the same bitmap rule as launchCropCoroutine: a BitmapDrawable's bitmap as it is, or
    // else a render at intrinsic size with any side of 0 or less set to 1.
    val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
        drawable.bitmap
    } else {
        val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        createBitmap(w, h).also { bmp ->
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }
    val sourceFile = File(context.cacheDir, "crop_source.jpg")
    // Writes JPEG at quality 90. The use block closes the stream even if compress throws, and any
    // IO error reaches the caller.
    sourceFile.outputStream().use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
    }
    val sourceUri = Uri.fromFile(sourceFile)
    val destFile = File(context.cacheDir, "crop_result.png")
    val destUri = Uri.fromFile(destFile)
    return UCrop.of(sourceUri, destUri)
        .withAspectRatio(ratioX, ratioY)
        .withOptions(UCrop.Options().apply {
            setFreeStyleCropEnabled(false)
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(100)
            setToolbarColor("#000000".toColorInt())
            setStatusBarColor("#000000".toColorInt())
            setToolbarWidgetColor("#FFFFFF".toColorInt())
            setActiveControlsWidgetColor(ContextCompat.getColor(context, R.color.primary_color))
            setRootViewBackgroundColor(Color.BLACK)
        })
        .getIntent(context)
}
