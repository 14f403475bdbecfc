package pager

import androidx.viewpager2.widget.ViewPager2

/** Calls [onPageSelected] with each page the pager settles on. */
fun ViewPager2.addPageCallback(onPageSelected: (Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = onPageSelected(position)
    })
}
