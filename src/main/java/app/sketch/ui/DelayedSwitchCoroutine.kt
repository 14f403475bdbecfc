/*
 * Waits 200 ms, runs the body of ShowVariantBSecondaryLayoutCoroutine for this fragment on the
 * main thread, then calls AppPrefs.hideGuideSketch once that body returns.
 */
package app.sketch.ui

import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Coroutine extensions
suspend fun SketchVariantBFragment.delayedSwitch() {
    delay(200)
    withContext(Dispatchers.Main) {
        ShowVariantBSecondaryLayoutCoroutine(this@delayedSwitch, null).invokeSuspend(Unit)
    }
    AppPrefs.hideGuideSketch()

}
