/*
 * Saves the image file at the given path to the gallery on the caller's dispatcher, then shows the
 * done-screen toast on the main thread.
 */
package app.sketch.ui

import app.ads.util.AdUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchDoneFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

public suspend fun sketchDoneDeleteFileJob(path: String, fragment: SketchDoneFragment): Unit {
  AdUtils.saveImageToGallery(file = File(path))
  withContext(context = Dispatchers.Main) {
    sketchDoneToastJob(fragment = fragment)
  }
}
