/*
 * Opens the crop screen at a given aspect ratio. prepareCropIntent does the bitmap and file work
 * on Dispatchers.IO, and then the loading message is hidden and the intent is launched through
 * resultLauncher. Any exception is logged and the loading message is hidden.
 */
package app.editphoto

import android.graphics.drawable.Drawable
import android.util.Log
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.editphoto.EditPhotoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun launchCropWithRatio(fragment: EditPhotoFragment, drawable: Drawable, ratioX: Float, ratioY: Float) {
    try {
        val context = fragment.requireContext()
        val intent = withContext(Dispatchers.IO) {
            prepareCropIntent(context, drawable, ratioX, ratioY)
        }
        fragment.hideLoading()
        fragment.resultLauncher.launch(intent)
    } catch (e: Exception) {
        Log.e("EditPhotoFragment", "Failed to launch crop with ratio", e)
        fragment.hideLoading()
    }
}
