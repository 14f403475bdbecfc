/*
 * Opens settings in a Robolectric MainActivity, clicks the share row and inspects the intent the
 * activity started. That intent must be a chooser wrapping a send intent. WorkManager is
 * initialized first, only when no instance exists, with an executor that runs tasks inline.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, opened from the home screen's button: the share row offers the app to share. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Test
    fun shareRowOffersTheApp() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // The guard is needed because a second WorkManager.initialize in the same process throws.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment

        settings.binding.share.performClick()
        // Robolectric records started activities instead of launching them. nextStartedActivity
        // pops the next recorded intent, and returns null if the click started nothing.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated from API 33. The suppression keeps one call
        // that works on every SDK level.
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)?.action)
    }
}
