/*
 * Waits 200 ms, then shows the fragment's main sketch layout on the main thread, and only after
 * that hides the sketch guide in preferences.
 */
package app.sketch.ui

import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun SketchLoadCoroutine(fragment: SketchFragment) {
    delay(200)
    withContext(Dispatchers.Main) { fragment.showSketchLayoutCoroutine() }
    AppPrefs.hideGuideSketch()
}
