/*
 * Checks RewardAdManager's load path for the "reward" placement against a config built in the
 * test. The placement lists a disabled and an enabled ad config, and the enabled one points at a
 * unit list whose first entry is disabled. setUp clears the AdConfigManager singleton so that each
 * test's setConfig is the one that gets read. A successful load leaves an ad under the unit list
 * key and finishes once; a second call then finishes at once with nothing loading. A failed load
 * also finishes and leaves loadingUnits empty.
 */
package app.ads4

import android.app.Activity
import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import ads.config.PlacementConfig
import ads.config.PlacementConfig2
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The "reward" placement loads its first enabled AdMob unit into the manager's pool, once. */
@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest {
    private lateinit var activity: Activity
    /**
     * Counts finish callbacks across every loadRewardAd call within a test.
     */
    private var finished = 0

    /**
     * Only the second item of "reward_units" carries the given unit id; the first item and
     * "reward_off" are both disabled.
     */
    private fun config(unitId: String) = AdConfig(
        unitLists = mapOf("reward_units" to listOf(AdConfigItem("admob", "off", enabled = false), AdConfigItem("admob", unitId))),
        placements = mapOf("reward" to PlacementConfig(listOf("reward_off", "reward_on"), PlacementConfig2(enable = true))),
        adConfigs = mapOf("reward_off" to AdConfigItem(unitId = "none", enabled = false), "reward_on" to AdConfigItem(unitId = "reward_units")),
    )

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdConfigManager.instance = null
    }

    @Test
    fun rewardedAdLoadsIntoPoolAndIsNotLoadedTwice() {
        AdConfigManager.getInstance(activity).setConfig(config("rewarded-unit"))
        val manager = RewardAdManager(activity)
        manager.loadRewardAd(activity, "reward") { finished++ }
        // Not ready right after the call, because the load answers only when the looper is idled.
        assertFalse(manager.isRewardReady())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(manager.isRewardReady())
        assertNotNull(manager.loadedAds["reward_units"]!!.ad)
        assertEquals(1, finished)

        manager.loadRewardAd(activity, "reward") { finished++ }
        // The second call finishes synchronously, with no idling, since an ad is already pooled.
        assertEquals(2, finished)
        assertTrue(manager.loadingUnits.isEmpty())
    }

    @Test
    fun failedLoadEndsAndLeavesUnitFreeToRetry() {
        // A blank unit id makes the load fail, yet the finish callback must still run.
        AdConfigManager.getInstance(activity).setConfig(config(" "))
        val manager = RewardAdManager(activity)
        manager.loadRewardAd(activity, "reward") { finished++ }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, finished)
        assertFalse(manager.isRewardReady())
        assertTrue(manager.loadingUnits.isEmpty())
    }
}
