/*
 * Removes the drawable's background on the Default dispatcher, stores the result, marks the view
 * model visible and shows the result as the sticker. Whatever the outcome, loading is hidden, and
 * unless cancelled a status indicator reports the state.
 */
package app.sketch.ui

import android.graphics.drawable.Drawable
import android.util.Log
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SketchVariantAFragment.removeBackground(drawable: Drawable) {
    // Lets finally skip the status indicator after cancellation while still hiding loading.
    var cancelled = false
    try {
        val processed = withContext(Dispatchers.Default) {
            drawableFromResources(resources, drawable)
        }
        removedBackgroundDrawable = processed
        sketchViewModel().setVisible(true)
        updateStickerDrawable(processed)
    } catch (e: CancellationException) {
        cancelled = true
        throw e
    } catch (e: Exception) {
        Log.e("SketchVariantA", "Remove background failed", e)
        AppUtils.showResourceToast(this)
    } finally {
        SketchVariantAFragment.hideLoading(this)
        if (!cancelled) {
            // All four indicator resources are chosen from the view model's isVisible value at
            // this moment, so after a failure the indicator follows whatever value it held before.
            val isRestored = sketchViewModel().isVisible.value == true
            showStatusIndicator(
                if (isRestored) 2132018066 else 2132018065,
                2131231652,
                if (isRestored) 2131099725 else 2131099889,
                if (isRestored) 2131099740 else 2131100778
            )
        }
    }
}
