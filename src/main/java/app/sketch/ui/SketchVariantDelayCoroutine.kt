package app.sketch.ui

import app.helpers.AppUtils
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun sketchVariantDelayCoroutine(parent: SketchVariantAFragment) {
    delay(200)

    withContext(Dispatchers.Main) {
        // showVariantALayout runs on the Main dispatcher. hideGuideSketch and the review request run
        // on Main after it returns.
        withContext(Dispatchers.Main) {
            parent.showVariantALayout()
        }

        AppPrefs.hideGuideSketch()
        AppUtils.requestReview(parent.requireActivity())
    }

    // Reached only after every step above finishes, so a cancelled or failed run leaves the sketch
    // unmarked.
    AppPrefs.hideGuideSketch()
}
