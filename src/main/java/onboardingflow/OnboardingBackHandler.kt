package onboardingflow

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

/**
 * Back on the onboarding pages: steps to the previous page; on the first page onboarding stays
 * open, as there is no screen before it to return to. [kind] 0 is the onboarding pager.
 */
class OnboardingBackHandler(val fragment: OBCustomFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        val pager = fragment.binding.viewPager
        if (pager.currentItem > 0) pager.setCurrentItem(pager.currentItem - 1, true)
    }
}
