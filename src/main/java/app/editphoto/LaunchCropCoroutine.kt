/*
 * Opens the crop screen for a drawable. On Dispatchers.IO it turns the drawable into a bitmap,
 * writes it as a JPEG to the app cache and builds a UCrop intent with a fixed 1:1 aspect. Back on
 * the caller's dispatcher, it hides the loading message and starts the intent through the
 * fragment's resultLauncher. The cropped image is set to be written as crop_result.png in the
 * cache.
 */
package app.editphoto

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchCropCoroutine(fragment: EditPhotoFragment, drawable: Drawable) {
    try {
        val ctx = fragment.requireContext()
        val intent = withContext(Dispatchers.IO) {
            // A BitmapDrawable's own bitmap is used directly. Any other drawable is drawn into a
            // new bitmap of its intrinsic size, and a side of 0 or less, such as -1 for a drawable
            // with no size, becomes 1, so the image is at least 1×1.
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
            // The file names are fixed, so each crop overwrites the previous source and result
            // files, and prepareCropIntent uses the same names.
            val sourceFile = java.io.File(ctx.cacheDir, "crop_source.jpg")
            sourceFile.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            val sourceUri = Uri.fromFile(sourceFile)
            val destFile = java.io.File(ctx.cacheDir, "crop_result.png")
            val destUri = Uri.fromFile(destFile)
            UCrop.of(sourceUri, destUri)
                .withAspectRatio(1f, 1f)
                .withOptions(UCrop.Options().apply {
                    // Free-style cropping is off, so the frame keeps the 1:1 aspect, and the
                    // output is PNG at quality 100.
                    setFreeStyleCropEnabled(false)
                    setCompressionFormat(Bitmap.CompressFormat.PNG)
                    setCompressionQuality(100)
                    setToolbarColor("#000000".toColorInt())
                    setStatusBarColor("#000000".toColorInt())
                    setToolbarWidgetColor("#FFFFFF".toColorInt())
                    setActiveControlsWidgetColor(ctx.getColor(R.color.primary_color))
                    setRootViewBackgroundColor(Color.BLACK)
                })
                .getIntent(ctx)
        }
        // Runs after withContext returns, on the dispatcher that called this function, which the
        // handler sets to Dispatchers.Main.
        fragment.hideLoading()
        fragment.resultLauncher.launch(intent)
    } catch (e: Exception) {
        // Any exception from building or launching is logged and the loading message is hidden, so
        // the screen is not left waiting. Cancellation is also an Exception, so it is caught here
        // too.
        Log.e("EditPhotoFragment", "Failed to launch crop", e)
        fragment.hideLoading()
    }
}
