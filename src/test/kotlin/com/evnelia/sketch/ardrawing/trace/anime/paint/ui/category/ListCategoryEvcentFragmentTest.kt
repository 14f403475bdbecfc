/*
 * Opens the category screen in MainActivity after onboarding, clicks its main card and waits until
 * ListCategoryEvcentFragment shows four sketch rows. Tapping the second row must navigate to
 * selectModeFragment with the race car image's path in its arguments.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The category screen's Trending card lists the trending topic's sketches; a tap opens one in select mode. */
@RunWith(RobolectricTestRunner::class)
class ListCategoryEvcentFragmentTest {
    @Test
    fun trendingCardListsTheTopicsSketches() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (host.childFragmentManager.primaryNavigationFragment as ListCategoryFragment).binding.mainCard.performClick()

        // The shipped data_trending_draw_sketch.json lists four sketches
        val deadline = System.currentTimeMillis() + 60_000
        var screen: ListCategoryEvcentFragment? = null
        // Reads the primary fragment again on each pass because the card's navigation replaces it
        // only after an idle. The safe calls keep the loop going while the screen or its list is
        // not there yet.
        while (screen?.binding?.rvSketch?.childCount != 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            screen = host.childFragmentManager.primaryNavigationFragment as? ListCategoryEvcentFragment
        }
        assertEquals(4, screen!!.binding.rvSketch.childCount)

        // Index 1 is the second child; the path it must pass on is asserted below.
        screen.binding.rvSketch.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.selectModeFragment, activity.navController.currentDestination!!.id)
        // Parses the back stack entry's Bundle into the typed arguments of select mode.
        val args = SelectModeFragmentArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!)
        assertEquals("androidDataUpdate/cars/race_car.png", args.path)
    }
}
