/*
 * Robolectric tests of the category screen. `openCategories` starts `MainActivity`, ends
 * onboarding, navigates to the `drawingFragment` destination and returns the
 * `ListCategoryFragment` the nav host shows. One test writes download progress into the activity's
 * view model and checks the download panel. The other checks that the toolbar arrow and system
 * back both land on `homeFragment`. The main looper is idled after each step, so work the app
 * posts there has run before the next read.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import android.os.Looper
import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The category screen opened from home: a category download's progress shows in its panel while
 * it runs, and the toolbar's arrow and back both return to home.
 */
@RunWith(RobolectricTestRunner::class)
class ListCategoryFragmentTest {
    /**
     * Both tests share this setup; each call builds a fresh activity, so the tests share no screen
     * state.
     */
    private fun openCategories(): Pair<MainActivity, ListCategoryFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.finishOnboarding()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // The nav host's primary navigation fragment is the fragment of the current destination;
        // the cast throws if `drawingFragment` shows any other fragment type.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ListCategoryFragment
        return activity to screen
    }

    @Test
    fun downloadProgressShowsUntilItEnds() {
        val (activity, screen) = openCategories()
        val viewModel = activity.viewModel
        // As the download worker reports it for a category
        viewModel.downloadProgressMap["category_animals_draw_sketch"] = 40
        runBlocking { viewModel.updateAverageProgress() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.llDownloadInfo.visibility)
        assertEquals("40%", screen.binding.subtitleText.text.toString())

        // Raising the same key to 100 is the finished case, which must hide the panel.
        viewModel.downloadProgressMap["category_animals_draw_sketch"] = 100
        runBlocking { viewModel.updateAverageProgress() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, screen.binding.llDownloadInfo.visibility)
    }

    @Test
    fun theArrowAndBackReturnHome() {
        val (activity, screen) = openCategories()
        // The arrow is the `nav_icon` view inside the screen's toolbar, not a menu item.
        screen.binding.toolbar.findViewById<View>(R.id.nav_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)

        // The categories screen is opened again so that system back is tested on its own, separate
        // from the arrow.
        activity.navController.navigate(R.id.drawingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }
}
