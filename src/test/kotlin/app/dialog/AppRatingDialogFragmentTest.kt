/*
 * Opens Settings in MainActivity with the app already marked as rated, taps the rate row, picks
 * the fourth star on the rating dialog's bar, types feedback and submits. The app's requests go to
 * a StubServer on a free port, whose URL is handed over through the stub.server.url system
 * property. WorkManager is set up with an executor that runs work on the calling thread. The test
 * polls the main looper for up to a minute until the server has logged a request on /api/feedback,
 * then checks that its body carries the star count and the text.
 */
package app.dialog

import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.setting.SettingsFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Settings' rate row once the app is rated: the full rating dialog takes its stars from a tap on
 * its rating bar and sends them with the written feedback to the support server.
 */
@RunWith(RobolectricTestRunner::class)
class AppRatingDialogFragmentTest {
    /**
     * Port 0 takes any free port, and the data directory is resolved against the working
     * directory.
     */
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        // Cleared together with stopping the server, so no later test is pointed at a server that
        // is gone.
        System.clearProperty("stub.server.url")
        server.stop()
    }

    @Test
    fun starsAndFeedbackReachTheServer() {
        System.setProperty("stub.server.url", server.url())
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-h7")
        // WorkManager can be initialised only once per process, and a second initialize throws,
        // hence the guard.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        // Marked as rated before the activity starts, so the rate row is expected to open
        // AppRatingDialogFragment.
        AppPrefs.setHasRatedApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.settingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment

        settings.binding.rate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws if no rating dialog, or more than one, is attached to the activity's
        // fragment manager.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AppRatingDialogFragment>().single()
        // The fourth of the bar's stars
        dialog.binding.ratingBar.findViewById<ViewGroup>(R.id.ratingIconLayout).getChildAt(3).performClick()
        dialog.binding.feedbackInput.setText("more animals")
        dialog.binding.submitButton.performClick()
        // Polls every 20 ms, idling the main looper each time, until the server logs the path or
        // 60 s pass.
        val deadline = System.currentTimeMillis() + 60_000
        var sent: List<String>? = null
        while (sent == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = server.received["/api/feedback"]
            Thread.sleep(20)
        }
        // sent.toString() is only the failure message; if the deadline passed with nothing logged,
        // sent!! throws instead.
        assertTrue(sent.toString(), sent!!.single().let { it.contains("Star: 4") && it.contains("more animals") })
    }
}
