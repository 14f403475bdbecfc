/*
 * Feeds a fixed list of three onboarding items to a ViewPager2, creating a new
 * OnboardingPageFragment for each page. Each page gets its position and item in its arguments,
 * under "POSITION" and "ONBOARDING_ITEM".
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.OnboardingItem
import onboarding.OnboardingPageFragment

/**
 * The onboarding screen's three pages (ui.onboarding.OnboardingFragment), each a title and a
 * picture shown by an onboarding page fragment.
 */
class OnboardingPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val items = listOf(
        OnboardingItem("image", title = R.string.str_title_onboarding1, imageRes = R.drawable.image_ob_1),
        OnboardingItem("image", title = R.string.str_title_onboarding2, imageRes = R.drawable.image_ob_2),
        OnboardingItem("image", title = R.string.str_title_onboarding3, imageRes = R.drawable.image_ob_3),
    )

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = OnboardingPageFragment().apply {
        // Arguments are kept when the framework recreates the fragment, unlike constructor values.
        // bundleOf throws IllegalArgumentException if the item is a type a Bundle cannot hold.
        arguments = bundleOf("POSITION" to position, "ONBOARDING_ITEM" to items[position])
    }
}
