/*
 * Suspending callback that sets up the onboarding ViewPager from the pack list. It builds
 * OnboardingPageList, stores it on the fragment, sets it as the pager adapter, registers
 * OnPageChangeListener and a page transformer, and attaches the indicator to the pager.
 */
package app.ui.dispatch

import pages.OnboardingPageList
import zalrenex.StickerTabHelper as PageTransformer
import app.task.TaskDispatcher as PageTransformerAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding.OBCustomFragment

class OnboardPagerSetup(
    val fragment: OBCustomFragment,
) : suspend (List<PackModelOB>) -> Unit {
    override suspend fun invoke(items: List<PackModelOB>) {
        val v = this

        // An empty list returns early, so setup waits for a later non-empty emission.
        if (items.isEmpty()) return
        // Once an adapter is set, later emissions return here, so the pages come only from the
        // first non-empty list.
        if (v.fragment.binding!!.viewPager.adapter != null) return

        v.fragment.onboardingAdapter = OnboardingPageList(v.fragment, items)

        v.fragment.binding!!.viewPager.apply {
            adapter = v.fragment.onboardingAdapter
            registerOnPageChangeCallback(OnPageChangeListener(v.fragment, 0))
            val transformer = PageTransformer(25, false)
            setPageTransformer(PageTransformerAdapter(transformer, 4))
        }
        v.fragment.binding!!.indicator.attachTo(v.fragment.binding!!.viewPager)
    }
}
