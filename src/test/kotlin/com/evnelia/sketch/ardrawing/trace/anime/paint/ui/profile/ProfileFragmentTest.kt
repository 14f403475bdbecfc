/*
 * Stores a drawing duration through AppPrefs before the activity starts, opens the profile
 * destination and reads the formatted time from the fragment's binding. WorkManager is initialized
 * first, only when no instance exists yet, with an executor that runs each task inline on the
 * calling thread.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile, opened as home's back action opens it: it shows the stored drawing time. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun showsTheStoredDrawingTime() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // The isInitialized guard matters because WorkManager throws if initialize is called a
        // second time in the same process.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        // 125000 ms is 125 s, that is 2 minutes and 5 seconds, which the profile is expected to
        // render as "2m 5s".
        AppPrefs.addDrawingDuration(125_000)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.profileFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val profile = host.childFragmentManager.primaryNavigationFragment as ProfileFragment

        assertEquals("2m 5s", profile.binding!!.tvStartLeft.text.toString())
    }
}
