package app.sketch.ui

import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 200 ms and shows the video guide on the main thread. hideGuideSketch runs afterwards, back on
 * the caller's context.
 */
suspend fun variantBDelayed(fragment: SketchVariantBFragment) {
    delay(200)
    withContext(Dispatchers.Main) {
        ShowVariantBLayoutCoroutine(fragment, null).invokeSuspend(Unit)
    }
    AppPrefs.hideGuideSketch()
}
