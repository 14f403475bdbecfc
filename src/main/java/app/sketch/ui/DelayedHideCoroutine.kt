/*
 * Waits one second, then calls postFocus(true, true); cancelling during the wait skips the call.
 */
package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.delay

suspend fun SketchVariantAFragment.delayedHide() {
    delay(1000)
    postFocus(true, true)
}
