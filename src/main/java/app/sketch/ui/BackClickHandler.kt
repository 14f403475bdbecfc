/*
 * Runs the sketch screen's back action in two steps chosen by mode. Mode 0 hides the controls if
 * the take-photo layout is showing; otherwise it logs the click and shows an ad, handing it a
 * mode-1 handler. Any other mode pops the back stack.
 */
package app.sketch.ui

import androidx.core.view.isVisible
import databinding.FragmentSketchVariantBBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment

class BackClickHandler(
    private val fragment: SketchVariantBFragment,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val binding = fragment.binding as FragmentSketchVariantBBinding
                if (binding.layoutTakePhoto.isVisible) {
                    fragment.toggleControls(false)
                } else {
                    fragment.logFragmentEventDefault("sketch_click_back")
                    fragment.showInterstitialAd("full_sketch", BackClickHandler(fragment, 1))
                }
            }
            else -> {
                // Tries each destination in order and stops at the first pop that succeeds.
                if (!fragment.tryPopBackStack(R.id.homeFragmentB) && !fragment.tryPopBackStack(R.id.homeFragment)) {
                    fragment.tryPopBackStack(R.id.chooseImageFragment)
                }
            }
        }
    }
}
