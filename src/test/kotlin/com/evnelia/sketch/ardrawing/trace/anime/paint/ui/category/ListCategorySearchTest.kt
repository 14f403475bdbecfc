package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelSearchItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A query submitted in the category screen's search bar lists the models whose names hold it, and
 * "search on web" opens the image search for it; a query that matches nothing shows the no-result panel,
 * whose button opens it too.
 */
@RunWith(RobolectricTestRunner::class)
class ListCategorySearchTest {
    @Test
    fun submittedQueryShowsMatchingModels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListCategoryFragment

        // The search bar takes queries once the first (empty) result has come back: submit until it answers
        var shown = emptyList<Any>()
        val deadline = System.currentTimeMillis() + 60_000
        while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
            screen.binding.searchView.setQuery("car", true)
            waitFor { screen.searchAdapter.items.isNotEmpty() }
            shown = screen.searchAdapter.items
        }
        assertEquals(listOf("race car"), shown.map { (it as ModelSearchItem).keyWord })

        // "Search on web" opens the image search for the query
        screen.binding.cardView.performClick()
        waitFor { activity.navController.currentDestination!!.id == R.id.webSearchFragment }
        assertEquals("car", activity.navController.currentBackStackEntry!!.arguments!!.getString("sketchName"))
    }

    @Test
    fun queryWithNoMatchShowsTheNoResultPanel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListCategoryFragment

        val deadline = System.currentTimeMillis() + 60_000
        while (!screen.binding.clNoSketchesFound.isShown && System.currentTimeMillis() < deadline) {
            screen.binding.searchView.setQuery("zzqx", true)
            waitFor { screen.binding.clNoSketchesFound.isShown }
        }
        assertTrue(screen.binding.clNoSketchesFound.isShown)
        assertEquals(activity.getText(R.string.no_sketches_found_go_to_import), screen.binding.counterText.text)

        // The panel's "search on web" opens the image search for the query, as the search card does
        screen.binding.btnSearchOnWeb.performClick()
        waitFor { activity.navController.currentDestination!!.id == R.id.webSearchFragment }
        assertEquals("zzqx", activity.navController.currentBackStackEntry!!.arguments!!.getString("sketchName"))
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 1000
        do {
            Thread.sleep(20)
            // The view model debounces queries by 100 ms on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
        } while (!done() && System.currentTimeMillis() < deadline)
    }
}
