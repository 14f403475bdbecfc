package app.profile

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment

/**
 * Runs once the camera permission is granted for a model tapped on the profile; [kind] 0 opens
 * the sketch of [model], with the interstitial first when [adsFlag] is set.
 */
class PackClickAction(
    private val fragment: ProfileFragment,
    private val model: ModelItem,
    private val adsFlag: Boolean,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fragment.openSketch(model, adsFlag)
        }
    }
}
