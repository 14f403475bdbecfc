/*
 * Drives the interstitial manager under Robolectric against the process-wide AdConfigManager,
 * whose config maps a placement key such as full_home to a unit list such as inter_home. Each test
 * installs a fresh config and preloads, then idles the main looper so the load can finish. It then
 * shows the ad and closes it by clicking a button in the latest dialog, recording each callback in
 * an events list. The order matters: the button exists only after the show has been idled, and the
 * flow callback fires only after the click has been idled.
 */
package ads.interstitial

import android.widget.Button
import android.widget.FrameLayout
import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app's interstitial manager: a configured key is preloaded into the pool, shown, and closed,
 * and the caller's flow goes on after the close; an unconfigured key goes on at once.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    @Test
    fun preloadedInterstitialIsShownClosedAndTheFlowGoesOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The store is process-wide: a fresh one, as at an app start, with the remote ad config
        AdConfigManager.instance = AdConfigManager(activity)
        AdConfigManager.instance!!.setConfig(
            AdConfig(
                unitLists = mapOf("inter_home" to listOf(AdConfigItem("admob", "inter-unit"))),
                adConfigs = mapOf("full_home" to AdConfigItem(unitId = "inter_home")),
            )
        )
        val manager = InterstitialAdManager(activity)
        val events = ArrayList<String>()
        manager.preloadInterstitial(activity, "full_home", "full_home", Runnable { events.add("preloaded") })
        // One second of looper time lets the preload finish, and the pool assertion below relies
        // on that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(manager.isPoolReady("full_home"))

        manager.showInterstitial(activity, "full_home", "full_home", { events.add("next screen") }, null)
        ShadowLooper.idleMainLooper()
        // The close control is found by position, as child 1 of the first FrameLayout in the
        // dialog's content, so a change to that layout breaks these casts.
        val content = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((content.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        ShadowLooper.idleMainLooper()
        // The preload callback comes before the flow callback, and each fires once.
        assertEquals(listOf("preloaded", "next screen"), events)

        events.clear()
        // full_other has no adConfigs entry, so the callback runs at once with no looper idle, as
        // the next assertion checks.
        manager.showInterstitial(activity, "full_other", "full_other", { events.add("next screen") }, null)
        assertEquals(listOf("next screen"), events)
    }

    @Test
    fun keyWithAnEmptyPoolShowsTheBackupAdBeforeTheFlowGoesOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdConfigManager.instance = AdConfigManager(activity)
        AdConfigManager.instance!!.setConfig(
            AdConfig(
                unitLists = mapOf(
                    "inter_home" to listOf(AdConfigItem("admob", "inter-unit")),
                    "inter_backup" to listOf(AdConfigItem("admob", "backup-unit")),
                ),
                adConfigs = mapOf(
                    "full_home" to AdConfigItem(unitId = "inter_home"),
                    "full_backup" to AdConfigItem(unitId = "inter_backup"),
                ),
            )
        )
        val manager = InterstitialAdManager(activity)
        val events = ArrayList<String>()
        // Only full_backup is preloaded, so full_home's pool stays empty.
        manager.preloadInterstitial(activity, "full_backup", "full_backup", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        manager.showInterstitial(activity, "full_home", "full_home", { events.add("next screen") }, null)
        ShadowLooper.idleMainLooper()
        // The flow waits while the shown dialog is open.
        assertEquals(emptyList<String>(), events)
        val content = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((content.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("next screen"), events)
    }
}
