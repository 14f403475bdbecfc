/*
 * Opens ValdeTorFragment from home and again from the FAQ screen, and checks that it hands back to
 * home with no input from the test. Both loops move the main looper's clock forward 50 ms per pass
 * and sleep in between, so the screen's delayed steps and real threads can both go on. Because the
 * screen leaves by itself, the first test reads its subtitle from a lifecycle callback at the
 * moment its view is torn down.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.valdetor

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The plan screen shows its config (the shipped default), offers its ad, then hands back to home. */
@RunWith(RobolectricTestRunner::class)
class ValdeTorFragmentTest {
    @Test
    fun planShowsItsConfigThenLeaves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.homeFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var subtitle: CharSequence? = null
        // The callback is registered with recursive set to false, so it hears only fragments held
        // directly by the nav host. The subtitle is read while the plan screen's view is being
        // destroyed, the last moment it can be read.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is ValdeTorFragment) subtitle = f.requireView().findViewById<TextView>(R.id.subtitleView).text
            }
        }, false)
        activity.navController.navigate(R.id.valdeTorFragment)
        // Until the plan screen has handed back (its view is gone)
        val deadline = System.currentTimeMillis() + 60_000
        // subtitle stays null until the plan screen's view is gone, so this loop waits for the
        // hand-back.
        while (subtitle == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        // This is the subtitle from the shipped default config.
        assertEquals("Please wait a moment", subtitle.toString())
    }

    @Test
    fun planOpenedFromAnotherScreenGoesOnToHomeAfterItsAd() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.faqFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.valdeTorFragment)
        val deadline = System.currentTimeMillis() + 60_000
        // The loop ends once the destination is no longer the plan screen, which then must be
        // home.
        while (activity.navController.currentDestination!!.id == R.id.valdeTorFragment && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }
}
