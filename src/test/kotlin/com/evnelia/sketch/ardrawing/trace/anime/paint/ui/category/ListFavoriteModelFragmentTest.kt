/*
 * Robolectric test of the favourites flow. It opens the "Animals" category from the category
 * screen, stars the first card on the model list's "all" page, then opens favourites with the
 * model list's toolbar button. It expects exactly one item there, and expects a dialog after the
 * Filter button is tapped. Every wait goes through `waitFor`, which alternates short sleeps with
 * main-looper idles until the screen reaches the state being read.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ListModelFragment2
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A model starred in a category's model list shows on the favourites screen its button opens; that screen's Filter opens the draw-type choice. */
@RunWith(RobolectricTestRunner::class)
class ListFavoriteModelFragmentTest {
    /**
     * Polls `read` until it gives a non-null value or 60 s pass, and returns null on timeout.
     * Callers apply `!!`, so a timeout fails the test with a `NullPointerException` at the call
     * site.
     */
    private fun <T : Any> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        var value = read()
        while (value == null && System.currentTimeMillis() < deadline) {
            // The sleep lets work on other threads move forward; the idle then runs whatever that
            // work posted to the main thread.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            value = read()
        }
        return value
    }

    @Test
    fun starredModelShowsInFavourites() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val rows = (host.childFragmentManager.primaryNavigationFragment as ListCategoryFragment).binding.rcvCategory
        // The search covers only child views that are laid out. Returning null until the "Animals"
        // row appears keeps `waitFor` polling.
        waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.packName)?.text == "Animals" } }!!
            .performClick()
        val list = waitFor { host.childFragmentManager.primaryNavigationFragment as? ListModelFragment }!!

        // Star the first card of the "all" page, then open favourites with the toolbar's button
        val card = waitFor {
            // The model list holds its pages as `ListModelFragment2` children, and the page wanted
            // is the one whose `filterKey` is "all".
            val page = list.childFragmentManager.fragments.filterIsInstance<ListModelFragment2>().firstOrNull { it.filterKey == "all" }
            // `takeIf` keeps the wait going until the grid has laid out at least one card to tap.
            page?.view?.findViewById<RecyclerView>(R.id.rvModels)?.takeIf { it.childCount > 0 }?.getChildAt(0)
        }!!
        card.findViewById<View>(R.id.buttonFavorite).performClick()
        // The sleep gives the star's off-main work time to run before the looper is idled and the
        // screen changes.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        list.binding.btnShowFavourite.performClick()
        val favourites = waitFor { host.childFragmentManager.primaryNavigationFragment as? ListFavoriteModelFragment }!!
        // The item count is read only after `rvCollage` has children, so an empty, not-yet-loaded
        // adapter is not taken as the answer.
        val shown = waitFor { favourites.binding.rvCollage.takeIf { it.childCount > 0 }?.adapter?.itemCount }
        assertEquals(1, shown)

        // The toolbar's Filter opens the draw-type choice
        favourites.binding.toolbar.findViewById<View>(R.id.options_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The draw-type choice is detected only as the most recent dialog shown; its content is
        // not checked.
        assertNotNull(ShadowDialog.getLatestDialog())
    }
}
