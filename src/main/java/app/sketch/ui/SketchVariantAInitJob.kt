/*
 * After a 200 ms delay, shows the variant-A secondary layout on the main thread, then calls
 * AppPrefs.hideGuideSketch back on the caller's dispatcher; cancellation during the delay skips
 * both.
 */
package app.sketch.ui

import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

public suspend fun sketchVariantAInitJob(fragment: SketchVariantAFragment): Unit {
  delay(timeMillis = 200L)
  withContext(context = Dispatchers.Main) {
    fragment.showVariantASecondaryLayout()
  }
  AppPrefs.hideGuideSketch()
}
