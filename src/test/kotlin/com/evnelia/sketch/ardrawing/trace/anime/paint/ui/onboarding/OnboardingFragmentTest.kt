/*
 * Opens the onboarding graph the way MainActivity hands over to it, then presses Next through
 * every page of the pager. The destination must stay inside the onboarding graph until the press
 * on the last page, which lands on home. The page count is read from the adapter, so the test
 * follows however many pages are shipped.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Onboarding pages: opened as the language module hands on (MainActivity.navigateToOnboarding),
 * Next turns the pages and on the last one, with the paywall flags unset, goes home.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingFragmentTest {
    @Test
    fun pagingToTheEndReachesHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigateToOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The first child of the nav host is taken as the onboarding fragment, and the cast fails
        // if anything else sits first.
        val onboarding = host.childFragmentManager.fragments.first() as OnboardingFragment
        val pager = onboarding.binding.viewPager
        val pages = pager.adapter!!.itemCount

        // With n pages, n - 1 presses move from index 0 to index n - 1. For 3 pages, two presses
        // end on index 2.
        repeat(pages - 1) {
            onboarding.binding.buttonNext.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(pages - 1, pager.currentItem)
        assertEquals(R.id.nav_graph_onboarding, activity.navController.currentDestination!!.id)

        // This press, made on the last page, is the one expected to leave the onboarding graph.
        onboarding.binding.buttonNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }
}
