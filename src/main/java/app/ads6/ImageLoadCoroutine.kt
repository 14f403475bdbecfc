/*
 * Loads the item's bitmap on the loader's dispatcher and, if one comes back, puts it into the
 * image view.
 */
package app.ads6

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.withContext

private class ImageLoadCoroutine(private val loader: DownloadOfflineViewModel, private val imageView: ImageView) {
    suspend fun run() {
        val bitmap = withContext(
            loader.bitmapLoader.dispatcher,
            loadBitmapBlock(loader = loader.bitmapLoader, executionId = loader.item.executionId)
        ) as Bitmap?
        bitmap?.let { imageView.setImageBitmap(it) }
        // Runs even when no bitmap came back, so the view keeps whatever image it already had.
        imageView.visibility = View.VISIBLE
    }
}
