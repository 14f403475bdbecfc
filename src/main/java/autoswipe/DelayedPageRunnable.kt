package autoswipe

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The onboarding pager's auto-swipe: each run moves [fragment]'s pager one page on and comes back
 * after [delayMillis], until the last page or until the screen's view is gone.
 */
class DelayedPageRunnable(private val fragment: Fragment, private val delayMillis: Long) : Runnable {
    override fun run() {
        val pager = fragment.view?.findViewById<ViewPager2>(R.id.viewPager) ?: return
        val count = pager.adapter?.itemCount ?: return
        if (pager.currentItem < count - 1) {
            pager.setCurrentItem(pager.currentItem + 1, true)
            if (pager.currentItem < count - 1) pager.postDelayed(this, delayMillis)
        }
    }
}
