/*
 * Drives the custom onboarding screen inside a Robolectric-built MainActivity. It navigates there
 * and polls the main looper until the pager's adapter holds three pages. Then it clicks the button
 * once per page and checks that the third click leaves for home.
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

/** The onboarding pages of the shipped config: the button pages through them, then opens home. */
@RunWith(RobolectricTestRunner::class)
class OBCustomFragmentTest {
    @Test
    fun buttonPagesThroughTheConfigAndOpensHome() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.onboardingCustomFragment)
        // Sixty-second cap on the polling. If the adapter never reaches three items, the loop ends
        // and the first assertion fails instead of hanging.
        val deadline = System.currentTimeMillis() + 60_000
        lateinit var page: OBCustomFragment
        do {
            shadowOf(Looper.getMainLooper()).idle()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Looked up again on each pass, because the primary navigation fragment is only
            // reliable after the looper has run.
            page = host.childFragmentManager.primaryNavigationFragment as OBCustomFragment
        } while (page.binding.viewPager.adapter?.itemCount != 3 && System.currentTimeMillis() < deadline)
        // The check before click k expects page k, so each click must advance exactly one page.
        // The click on page 2 is the one that navigates away.
        for (expected in 0..2) {
            assertEquals(expected, page.binding.viewPager.currentItem)
            page.binding.button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }
}
