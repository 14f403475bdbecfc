package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.ListModelFragment2
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A category opens its model list, as the category screen's RefreshTask does, and the list shows the category's models. */
@RunWith(RobolectricTestRunner::class)
class ListModelFragmentTest {
    @Test
    fun categoryOpensAndShowsItsModels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val pack = PackModel(title = "Animals", imageCategoryUrl = "androidDataUpdate/thumbnails/animals.png",
            keyCategory = "category_animals_draw_sketch", filterKey = listOf("animals"))
        activity.navController.navigate(R.id.listModelFragment, bundleOf("packModel" to pack))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.listModelFragment, activity.navController.currentDestination!!.id)

        // The "all" page lists every model of the category's asset (cat, dog, horse)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListModelFragment
        var shown = -1
        val deadline = System.currentTimeMillis() + 5000
        while (shown != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            val page = screen.childFragmentManager.fragments.filterIsInstance<ListModelFragment2>().firstOrNull { it.filterKey == "all" }
            shown = page?.view?.findViewById<RecyclerView>(R.id.rvModels)?.adapter?.itemCount ?: -1
        }
        assertEquals(3, shown)
    }
}
