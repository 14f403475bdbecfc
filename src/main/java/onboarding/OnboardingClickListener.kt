/*
 * Handles clicks for onboarding navigation according to the action code. Action 0 advances the
 * fragment's view pager by one page, or on the last page asks the MainActivity host to navigate on
 * and logs a get-started event. Any other action always advances. Each advance logs an event named
 * with the pager index read after setCurrentItem, so the name carries the new page.
 */
package onboarding

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.norridor.ui.fragment.onboarding.CommonOnBoardingModuleFragment
import util.CommonUtils

class OnboardingClickListener(
    private val fragment: CommonOnBoardingModuleFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val binding = fragment.binding
                // The last page has index size − 1; with three items, index 2 takes the
                // get-started path instead of paging.
                if (binding.viewPager.currentItem == fragment.getOnboardingItems().size - 1) {
                    // On the last page
                    fragment.listener?.let { (it as MainActivity).navigateToOnboarding() }
                    CommonUtils.logFragmentEvent(fragment, "onboard_click_get_started_md", null)
                } else {
                    // Go to next page
                    fragment.binding.viewPager
                        .setCurrentItem(fragment.binding.viewPager.currentItem + 1, true)
                    CommonUtils.logFragmentEvent(
                        fragment,
                        "onboard_click_next_md_${fragment.binding.viewPager.currentItem}",
                        null
                    )
                }
            }

            else -> {
                val binding = fragment.binding
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                CommonUtils.logFragmentEvent(
                    fragment,
                    "onboard_click_next_md_${fragment.binding.viewPager.currentItem}",
                    null
                )
            }
        }
    }

}
