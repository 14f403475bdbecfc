package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ListModelFragment2
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tap on a category of the category screen opens its model list, which shows the category's models. */
@RunWith(RobolectricTestRunner::class)
class ListModelFragmentTest {
    @Test
    fun categoryOpensAndShowsItsModels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()

        // The category screen lists the shipped categories; a tap on "Animals" opens its model list
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val categories = host.childFragmentManager.primaryNavigationFragment as ListCategoryFragment
        val rows = categories.binding.rcvCategory
        var deadline = System.currentTimeMillis() + 60_000
        var row: View? = null
        while (row == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            row = (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.packName)?.text == "Animals" }
        }
        row!!.performClick()
        deadline = System.currentTimeMillis() + 60_000
        while (activity.navController.currentDestination!!.id != R.id.listModelFragment && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(R.id.listModelFragment, activity.navController.currentDestination!!.id)
        shadowOf(Looper.getMainLooper()).idle()

        // The "all" page shows a card for every model of the category's asset (cat, dog, horse)
        val screen = host.childFragmentManager.primaryNavigationFragment as ListModelFragment
        var shown = -1
        deadline = System.currentTimeMillis() + 60_000
        while (shown != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            val page = screen.childFragmentManager.fragments.filterIsInstance<ListModelFragment2>().firstOrNull { it.filterKey == "all" }
            val rv = page?.view?.findViewById<RecyclerView>(R.id.rvModels)
            // Counted once the grid has laid out its cards
            shown = rv?.takeIf { it.childCount > 0 }?.adapter?.itemCount ?: -1
        }
        assertEquals(3, shown)
    }
}
