/*
 * Builds a crop intent on the IO dispatcher, then hides loading and launches it through the
 * fragment's activity result launcher.
 */
package app.sketch.ui

import android.graphics.drawable.Drawable
import android.util.Log
import app.helpers.AppUtils
import app.ui2.CropHelper
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SketchVariantAFragment.launchCrop(drawable: Drawable) {
    try {
        val intent =
            withContext(Dispatchers.IO) { CropHelper.createCropIntent(requireContext(), drawable) }
        SketchVariantAFragment.hideLoading(this)
        activityResultLauncher.launch(intent)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e(logTag, "Failed to launch crop", e)
        SketchVariantAFragment.hideLoading(this)
        AppUtils.showResourceToast(this)
    }
}
