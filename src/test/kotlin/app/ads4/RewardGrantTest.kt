/*
 * Loads one rewarded ad through RewardAdManager from a single-unit config, then shows it by hand.
 * A RewardedAdCallback is set as the full-screen callback and a RewardEarnedListener as the reward
 * listener, both built around the same RewardCallback, holder and start time. The grant is an
 * AdLoadCallback whose onRun counts grants; its other overrides do nothing. Closing the ad through
 * the dialog's button must count exactly one grant and take the ad out of the pool, and one more
 * second of looper time must make a new ad ready.
 */
package app.ads4

import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import ads.config.PlacementConfig
import ads.config.PlacementConfig2
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads5.RewardedAdCallback
import app.ads6.AdError2
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import placement.flow.PlacementType
import reward.RewardEarnedListener

/**
 * A loaded rewarded ad, shown with the callbacks AdManager.showRewardAd attaches, grants its reward
 * once on close, leaves the pool and has the next one loaded.
 */
@RunWith(RobolectricTestRunner::class)
class RewardGrantTest {

    @Test
    fun closedRewardedAdGrantsOnceAndReloads() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Cleared so that getInstance builds a new manager, which then holds this test's config.
        AdConfigManager.instance = null
        AdConfigManager.getInstance(activity).setConfig(
            AdConfig(
                unitLists = mapOf("reward_units" to listOf(AdConfigItem("admob", "rewarded-unit"))),
                placements = mapOf("reward" to PlacementConfig(listOf("reward_on"), PlacementConfig2(enable = true))),
                adConfigs = mapOf("reward_on" to AdConfigItem(unitId = "reward_units")),
            )
        )
        val manager = RewardAdManager(activity)
        manager.loadRewardAd(activity, "reward", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The loaded ad is pooled under the unit list key, not under the unit id.
        val holder = manager.loadedAds["reward_units"]!!

        var granted = 0
        val grant = object : AdLoadCallback() {
            override fun onRun(type: PlacementType) { granted++ }
            override fun onStart() {}
            override fun onFailed(msg: String) {}
            override fun onProgress(percent: Int) {}
            override fun onComplete() {}
            override fun onError(e: AdError2) {}
            override fun onDismiss() {}
        }
        // Ties the counting grant to this manager and the "reward_units" key.
        val showCallback = RewardCallback(manager, "reward_units", grant, activity)
        // The same start time goes to both the full-screen callback and the reward listener.
        val startTime = System.currentTimeMillis()
        holder.ad!!.setFullScreenContentCallback(RewardedAdCallback(activity, showCallback, holder, startTime))
        holder.ad!!.show(activity, RewardEarnedListener(showCallback, activity, holder, startTime, 0))
        ShadowLooper.idleMainLooper()
        val placeholder = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((placeholder.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()

        assertEquals(1, granted)
        // Right after the close, the used ad is no longer in the pool.
        assertFalse(manager.isRewardReady())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The test never calls loadRewardAd again, so this new ad comes from a load that the close
        // itself started.
        assertTrue(manager.isRewardReady())
    }
}
