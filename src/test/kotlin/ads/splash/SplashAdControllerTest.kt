/*
 * Drives SplashAdController through whole rounds on Robolectric's paused main looper. The load
 * function answers each known key 300 ms after it is asked, and the outcome callbacks write what
 * the controller decided into events. start sets the attempt pair, threshold and deadline before
 * it launches the tick, timeout and load coroutines on a main-thread scope, so those fields are in
 * place before any coroutine runs. Idling the looper 5000 ms goes well past the 2000 ms timeout,
 * so each round has ended before its events are checked.
 */
package ads.splash

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import placement.AdType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The splash races a primary and a backup interstitial against its deadline and decides once. */
@RunWith(RobolectricTestRunner::class)
class SplashAdControllerTest {
    /**
     * Outcomes in the order they fired: "no_ad" from the no-ad callback, or "show:" followed by
     * the text the show callback received.
     */
    private val events = ArrayList<String>()

    /** Loads answer on the main thread after 300 ms: null is a loaded ad, a text is the error. */
    private fun controller(results: Map<String, String?>) = SplashAdController(
        2000L, { true }, { _, _ -> }, {}, { events.add("no_ad") }, { events.add("show:$it") },
        { _, key, callback ->
            if (key in results) Handler(Looper.getMainLooper()).postDelayed({ callback(results[key]) }, 300)
        }, { _, _, _ -> }, { _, _, _ -> }, { _, _, _ -> },
    )

    /** Starts a round as the app's splash start does: the pair, the deadline, then tick, timeout and loads. */
    private fun start(splash: SplashAdController, activity: Activity) {
        val attempts = listOf(LoadAttempt("full_splash", AdType.INTER), LoadAttempt("full_backup", AdType.INTER))
        // The threshold is the number of attempts, here 2, one primary and one backup.
        splash.threshold = attempts.size
        splash.primaryKey = attempts[0].name
        splash.backupKey = attempts[1].name
        // Wall clock plus the controller's 2000 ms timeout, set here before the tick, timeout and
        // load coroutines are launched below.
        splash.deadlineMillis = System.currentTimeMillis() + splash.timeoutMillis
        // Under Robolectric, Dispatchers.Main.immediate runs on the paused main looper, so these
        // coroutines move only while the test idles it. SupervisorJob keeps one failed child from
        // cancelling the others.
        splash.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        splash.scope?.launch { splash.tickLoopCoroutine(this) }
        splash.scope?.launch { splash.timeoutCoroutine() }
        attempts.forEach { splash.scope?.launch { splash.startLoadCoroutine(activity, it) } }
    }

    @Test
    fun loadedPrimaryIsShownOnceAndNothingLoadedTimesOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(controller(mapOf("full_splash" to null, "full_backup" to null)), activity)
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS)
        assertEquals(listOf("show:INTER primary success: full_splash"), events)

        events.clear()
        // With an empty map the load function never calls back, so only the timeout can end this
        // round, and it must end in exactly one no_ad.
        start(controller(emptyMap()), activity)
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS)
        assertEquals(listOf("no_ad"), events)
    }

    @Test
    fun backupIsShownOnlyAfterPrimaryFailed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The primary answers with the error text "no_fill" and the backup loads, both after 300
        // ms; only the backup may be shown, and the show text records that the primary failed.
        start(controller(mapOf("full_splash" to "no_fill", "full_backup" to null)), activity)
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS)
        assertEquals(listOf("show:INTER backup success after primary fail: full_backup"), events)
    }
}
