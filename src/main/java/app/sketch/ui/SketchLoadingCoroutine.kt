/*
 * Runs the timed loading sequence of SketchVariantAFragment: it waits, shows a loading dialog,
 * waits again, dismisses it, shows the load-error dialog and clears the image target in Glide.
 */
package app.sketch.ui

import app.ui2.AppConfigs
import com.bumptech.glide.Glide
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.delay
import kotlin.math.max

suspend fun sketchLoadingCoroutine(parent: SketchVariantAFragment) {
    val loadingDelays = AppConfigs.getLoadingDelays()
    val timeShowLoadSketch = loadingDelays.first.toLong()
    val timeDelaySetSketch = loadingDelays.second.toLong()
    
    delay(timeShowLoadSketch)

    // The dialog is shown only once the screen is set up. A failed show is printed and the sequence
    // still continues.
    if (parent.isInitialized) try {
        if (parent.loadingDialog == null) parent.loadingDialog = SketchLoadingDialog()
        parent.loadingDialog?.show(parent.parentFragmentManager, null)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Waits until the second configured delay is reached, counted from the start, and never a
    // negative time. Delays of 1000 and 3000 give 2000 ms more; 3000 and 1000 give 0.
    delay(max(timeDelaySetSketch.minus(timeShowLoadSketch), 0L))

    parent.loadingDialog?.dismissAllowingStateLoss()

    try {
        LoadImageErrorDialog().show(parent.parentFragmentManager, null)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Clearing the target cancels its pending Glide request. The cast throws if the target isn't a
    // SketchDrawableTarget.
    Glide.with(parent).clear(parent.imageTargetLazy.value as SketchDrawableTarget)
}
