/*
 * Follows the same flow as the done-screen job, for the variant-A screen: it saves the file at
 * path to the gallery on the caller's dispatcher, then shows the variant-A toast on the main
 * thread.
 */
package app.sketch.ui

import app.ads.util.AdUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

public suspend fun sketchVariantADeleteFileJob(path: String, fragment: SketchVariantAFragment): Unit {
  AdUtils.saveImageToGallery(imageFile = File(path))
  withContext(context = Dispatchers.Main) {
    sketchVariantAToastJob(fragment = fragment)
  }
}
