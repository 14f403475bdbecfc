/*
 * Opens the settings screen through the nav controller, taps its policy row, and checks the intent
 * that was started.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.web_view

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The policy page: settings' policy row opens the privacy policy in the browser. */
@RunWith(RobolectricTestRunner::class)
class PolicyPageTest {
    @Test
    fun policyRowOpensThePrivacyPolicy() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // WorkManager refuses a second initialize in one process, hence the check. The executor
        // runs each task inline on the calling thread.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment

        settings.binding.policy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow application records started intents instead of launching them, so the browser
        // intent can be read back here.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://studio.example/privacy-policy.php", page.dataString)
    }
}
