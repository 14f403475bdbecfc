/*
 * Fills the fragment's title and subtitle from the config and runs its progress animator for the
 * configured delay. It then shows the splash interstitial at once when a placement is already
 * available, or else stores a countdown coroutine as the fragment's animation job to poll for one.
 */
package app.valdetor

import ads.helpers.AdUtils
import androidx.navigation.fragment.findNavController
import app.helpers.AppUtils
import app.levelup.AnimationUpdateDispatcher
import app.ui.binding.ValdeTorBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ValdeTorConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor.ValdeTorFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class ValdeTorStarter(
    private val planFragment: ValdeTorFragment,
    private val planConfig: ValdeTorConfig
) {
    fun start() {
        // The non-null assertion throws if the binding is unset, so this must run while the
        // fragment's view exists.
        val binding = planFragment.binding!!
        (binding as ValdeTorBinding).titleView.text = planConfig.getTitleSafe()
        (planFragment.binding!! as ValdeTorBinding).subtitleView.text = planConfig.getSubTitleSafe()
        planFragment.progressAnimator.apply {
            duration = planConfig.getDelayTimeSafe()
            addUpdateListener(AnimationUpdateDispatcher(planFragment, 2))
            start()
            removeAllListeners()
        }

        val splashPlacement = AdUtils.findSplashPlacement(planFragment)
        if (splashPlacement == null) {
            // Truncated to whole seconds: a 3500 ms delay gives 3 polls, and anything under 1000
            // ms gives 0, so the countdown goes straight to its fallback navigation.
            val seconds = (planConfig.getDelayTimeSafe() / 1000).toInt()
            // Cancelling the earlier job first stops it before the new countdown replaces it.
            planFragment.animationJob?.cancel()
            planFragment.animationJob = AppUtils.launchInFragment(planFragment) {
                ValdeTorCountdown(seconds, planFragment).countdown()
            }
        } else {
            // The callback waits 200 ms on the main thread before navigating to the landing
            // screen.
            AppUtils.showInterstitialAd(planFragment, "splash_custom") { AppUtils.launchInFragment(planFragment, Dispatchers.Main) {
                delay(200L)
                planFragment.findNavController().navigate(R.id.action_valdeTorFragment_to_nav_customize_landing)
                (planFragment.binding as? ValdeTorBinding)?.titleView?.text = "No Internets"
            } }
        }
    }
}
