package ads.helpers

import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import ads.config.PlacementConfig
import ads.config.PlacementConfig2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The screens ask AdUtils whether a placement shows and which custom splash ad is ready. */
@RunWith(RobolectricTestRunner::class)
class AdUtilsTest {
    private fun activityWith(placements: Map<String, PlacementConfig>): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdConfigManager.getInstance(activity).setConfig(
            AdConfig(placements = placements, adConfigs = mapOf("full_splash" to AdConfigItem("admob", "inter-pool")))
        )
        return activity
    }

    @Test
    fun placementShowsOnlyWhenItsSettingsSwitchItOn() {
        val activity = activityWith(mapOf(
            "native_list_sketch" to PlacementConfig(listOf("native_a"), PlacementConfig2(enable = true)),
            "banner_home" to PlacementConfig(listOf("banner_a"), PlacementConfig2(enable = false)),
            "native_detail" to PlacementConfig(listOf("native_b"), null),
        ))
        assertTrue(AdUtils.isAdEnabled(activity, "native_list_sketch"))
        assertFalse(AdUtils.isAdEnabled(activity, "banner_home"))
        assertFalse(AdUtils.isAdEnabled(activity, "native_detail"))
        assertFalse(AdUtils.isAdEnabled(activity, "missing"))
    }

    @Test
    fun customSplashKeyIsEmptyWhenSwitchedOffAndNullWhenNoAdIsReady() {
        val off = activityWith(mapOf("splash_custom" to PlacementConfig(listOf("full_splash"), PlacementConfig2(enable = false))))
        val fragment = Fragment()
        off.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        assertEquals("", AdUtils.customSplashAdKey(fragment))

        AdConfigManager.getInstance(off).setConfig(
            AdConfig(placements = mapOf("splash_custom" to PlacementConfig(listOf("full_splash"), PlacementConfig2(enable = true))),
                adConfigs = mapOf("full_splash" to AdConfigItem("admob", "inter-pool")))
        )
        assertNull(AdUtils.customSplashAdKey(fragment))
    }
}
