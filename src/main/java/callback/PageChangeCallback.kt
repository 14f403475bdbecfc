package callback

import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OnboardingFragment

/**
 * Follows the onboarding pager of [fragment] (kind 2): in both indicator rows the dot of the page
 * turned to shows in full, the others dimmed.
 */
class PageChangeCallback(val fragment: OnboardingFragment, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment._binding ?: return
        listOf(binding.layoutIndicator, binding.layoutIndicator2).forEach { row ->
            (row.getChildAt(0) as ViewGroup).children.forEachIndexed { index, dot ->
                dot.alpha = if (index == position) 1f else 0.3f
            }
        }
    }
}
