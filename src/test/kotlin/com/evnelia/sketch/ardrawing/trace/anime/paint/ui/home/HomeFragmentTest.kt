/*
 * Checks that a double tap on home's sketch button navigates only once. After both clicks and one
 * idle, the current destination is the drawing destination. A single popBackStack must then land
 * on home, which would fail if the second tap had pushed a second drawing entry.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.home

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

/** Home's sketch button opens the category list; a second tap at once is swallowed. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Test
    fun sketchButtonOpensCategoryListOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.homeFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        home.binding.buttonSketch.performClick()
        // The second tap comes before the looper is idled, so it reaches the button while home is
        // still the shown screen.
        home.binding.buttonSketch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.drawingFragment, activity.navController.currentDestination!!.id)
        // One pop returning to home proves that only one drawing entry sits above home on the back
        // stack.
        activity.navController.popBackStack()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }
}
