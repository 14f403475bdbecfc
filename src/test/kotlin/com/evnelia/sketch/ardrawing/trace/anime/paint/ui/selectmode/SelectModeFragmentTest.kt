/*
 * Opens select mode with the arguments used for a remote model and checks that the carousel holds
 * two pages. It moves to the second page, presses continue, and reads the new back stack entry to
 * confirm the trace destination received the same path. Each step is followed by idling the main
 * looper so navigation and pager changes run before the next check.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.list.SelectModeFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.TypePhoto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Select mode offers sketch and trace; the trace page's continue opens trace with the chosen model. */
@RunWith(RobolectricTestRunner::class)
class SelectModeFragmentTest {
    @Test
    fun tracePageOpensTraceWithTheModel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The arguments the category screen's search posts for a remote model
        activity.navController.navigate(R.id.selectModeFragment,
            SelectModeFragmentArgs(null, TypePhoto.REMOTE, "https://host.example/cat.png").toBundle())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as SelectModeFragment
        // Two items, index 0 and index 1, and the test treats index 1 as the trace page.
        assertEquals(2, fragment.binding.carousel.viewPager2.adapter!!.itemCount)

        // Setting currentItem directly selects the page without simulating a swipe.
        fragment.binding.carousel.viewPager2.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        fragment.binding.btnContinue.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // currentBackStackEntry carries the arguments passed with the navigation, so the path can
        // be compared as a plain string.
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.traceFragment, entry.destination.id)
        assertEquals("https://host.example/cat.png", entry.arguments!!.getString("path"))
    }
}
