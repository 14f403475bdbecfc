package onboardingflow

import androidx.fragment.app.Fragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OnboardingFragment

/**
 * Back on the onboarding pages: steps to the previous page; on the first page onboarding stays
 * open, as there is no screen before it to return to. [kind] 0 is the custom onboarding pager
 * (OBCustomFragment), 25 the onboarding screen's pager (OnboardingFragment).
 */
class OnboardingBackHandler(val fragment: Fragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        val pager = when (kind) {
            25 -> (fragment as OnboardingFragment).binding.viewPager
            else -> (fragment as OBCustomFragment).binding.viewPager
        }
        if (pager.currentItem > 0) pager.setCurrentItem(pager.currentItem - 1, true)
    }
}
