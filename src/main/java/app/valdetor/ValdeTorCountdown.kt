/*
 * Polls once a second, up to limit times, for the fragment's splash placement. When one is found,
 * it switches to the main thread, cancels the fragment's animation job and checks whether the
 * splash is loaded; it shows the splash and then navigates to the landing screen, or pops back
 * otherwise. If no placement appears in time, it navigates to the landing screen, but only while
 * the fragment is still visible or resumed.
 */
package app.valdetor

import ads.helpers.AdUtils
import androidx.navigation.fragment.findNavController
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ValdeTorCountdown(
    private val limit: Int,
    private val fragment: ValdeTorFragment
) {
    // Checks once a second for a splash placement until the limit is reached.
    suspend fun countdown() {
        // With limit 3, the placement is checked at about 0, 1 and 2 seconds and the fallback runs
        // after about 3; a limit of zero or less goes straight to the fallback.
        var i = 0
        while (i < limit) {
            if (AdUtils.findSplashPlacement(fragment) != null) {
                withContext(Dispatchers.Main) {
                    fragment.animationJob?.cancel()
                    fragment.animationJob = null
                    delay(100L)
                    AdUtils.checkIfSplashLoaded(fragment) { ad ->
                        if (ad != null && (fragment.isResume || fragment.isVisible)) {

                            AppUtils.showInterstitialAd(fragment, AdUtils.ADS_PLACEMENT_CUSTOM_SPLASH_ID) { AppUtils.launchInFragment(fragment, Dispatchers.Main) {
                                delay(100L)
                                fragment.findNavController().navigate(R.id.action_valdeTorFragment_to_nav_customize_landing)
                            } }
                        } else {
                            fragment.findNavController().popBackStack()
                        }
                    }
                }
                // Returning here skips the fallback navigation below.
                return
            }
            delay(1000L)
            i++
        }

        withContext(Dispatchers.Main) {
            if (fragment.isVisible || fragment.isResume) {
                fragment.findNavController().navigate(R.id.action_valdeTorFragment_to_nav_customize_landing)
            }
        }
    }
}
