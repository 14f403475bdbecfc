/*
 * Runs one of two navigation steps for SketchFragment, chosen by actionId. Case 0 is the back
 * handler: it closes the take-photo layout if that is open, and otherwise shows the interstitial
 * ad with a new instance of this class built with actionId 1, which leaves the screen through the
 * back stack.
 */
package app.sketch.ui

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment

class SketchGuideRunnable(private val fragment: SketchFragment, private val actionId: Int) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                fragment.apply {
                    // A back press while the photo layout is visible only hides it, and the
                    // fragment stays on screen.
                    if (binding.layoutTakePhoto.visibility == View.VISIBLE) {
                        setTakePhotoVisible(false)
                    } else {
                        logFragmentEventDefault("sketch_click_back")
                        showInterstitialAd("full_sketch", SketchGuideRunnable(this, 1))
                    }
                }
            }

            else -> {
                // Pops back to the first of these destinations found in the back stack
                fragment.apply {
                    if (!tryPopBackStack(R.id.selectModeFragment)) {
                        if (!tryPopBackStack(R.id.sketch)) {
                            tryPopBackStack(R.id.homeFragment)
                        }
                    }
                }
            }
        }
    }
}
