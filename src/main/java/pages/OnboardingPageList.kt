package pages

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import onboarding.OnboardingPageFragment
import app.ui.dispatch.AnimatedOnboardFragment
import app.ui.dispatch.CategoryOnboardFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.OnboardConfigItem

/**
 * The onboarding pager's pages, one per entry of [items]: a ready page fragment as it is; a
 * custom onboarding item, whose first page is the category choice and the others animated pages;
 * or a module onboarding item (its position and item as the page's arguments).
 */
class OnboardingPageList(fragment: Fragment, val items: List<Any?>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = when (val item = items[position]) {
        is Fragment -> item
        is OnboardConfigItem -> (if (position == 0) CategoryOnboardFragment() else AnimatedOnboardFragment())
            .apply { arguments = bundleOf("KEY_OB_CONFIG_ITEM" to item) }
        else -> OnboardingPageFragment().apply {
            arguments = bundleOf("POSITION" to position, "ONBOARDING_ITEM" to item)
        }
    }
}
