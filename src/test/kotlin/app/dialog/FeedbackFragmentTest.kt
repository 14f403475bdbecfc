/*
 * Opens the feedback destination in MainActivity, chooses the "done" card and submits. It then
 * waits for a request on /api/feedback/incomplete-reason at a StubServer, whose URL is passed
 * through the stub.server.url property. WorkManager gets a same-thread executor if it is not yet
 * set up, and ANDROID_ID is fixed. The single logged request is parsed as JSON, and its body field
 * must hold the text of the chosen answer.
 */
package app.dialog

import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths

/** The trace screen's feedback dialog: the answer chosen is sent to the support server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {
    private val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())

    @After
    fun stop() {
        System.clearProperty("stub.server.url")
        server.stop()
    }

    @Test
    fun chosenAnswerReachesTheServer() {
        System.setProperty("stub.server.url", server.url())
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-h7")
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.feedbackFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The dialog is looked up among the nav host's child fragments, and exactly one must be
        // there.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()

        dialog.binding.cardYesDone.performClick()
        dialog.binding.btnSubmit.performClick()
        // Idles the main looper and sleeps 20 ms per round until the path is logged or a minute
        // passes.
        val deadline = System.currentTimeMillis() + 60_000
        var sent: List<String>? = null
        while (sent == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sent = server.received["/api/feedback/incomplete-reason"]
            Thread.sleep(20)
        }
        // Exactly one request must arrive, and the JSON body field carries the text of the card
        // that was clicked.
        assertEquals("Yes, I'm done", JsonParser.parseString(sent!!.single()).asJsonObject["body"].asString)
    }
}
