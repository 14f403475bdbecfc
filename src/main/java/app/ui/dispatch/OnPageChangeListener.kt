package app.ui.dispatch

import androidx.viewpager2.widget.ViewPager2
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

/**
 * Follows the onboarding pager (kind 0): the page turned to is recorded as the fragment's current
 * page and becomes the view model's selected item, which sets the Next button for it.
 */
class OnPageChangeListener(
    val fragment: OBCustomFragment,
    val kind: Int,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.currentPage = position
        fragment.viewModel.selectedItemState.value = fragment.viewModel.obItems.value.getOrNull(position)
    }
}
