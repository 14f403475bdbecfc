package app.ui.dispatch

import androidx.viewpager2.widget.ViewPager2
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder.ExclusiveRequestFragment

/** Follows the order list's pager (kind 7): the page turned to checks its chip, the one at its index. */
class PageChangeCallback(private val fragment: ExclusiveRequestFragment, private val kind: Int) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val chipGroup = fragment.binding.chipGroup
        chipGroup.getChildAt(position)?.let { chipGroup.check(it.id) }
    }
}
