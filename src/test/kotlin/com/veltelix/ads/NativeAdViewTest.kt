/*
 * Tests how NativeAdView applies an ad item's NativeLayoutConfig: the AdMob template fixes the
 * media height, the skip button waits out the skip delay, and the close control reaches its
 * listener and finishes the activity. The close width comes from the unit's CTR config. Timing is
 * driven through Robolectric's main looper, and the width test writes the shared AdConfigManager
 * singleton.
 */
package com.veltelix.ads

import android.app.Activity
import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import app.nativeconfig.NativeConfigCtrV2
import app.nativeconfig.NativeCtrDetail
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.android.gms.ads.nativead.NativeAd
import config.NativeAdItem
import config.NativeLayoutConfig
import java.util.concurrent.TimeUnit
import model.AdSource
import model.SelectedAdGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A native ad is set up in its view from the ad item's layout config and its close-control rules. */
@RunWith(RobolectricTestRunner::class)
class NativeAdViewTest {
    /**
     * The AdMob-sourced ad group that the first two tests hand to the view; the third test does
     * not use it.
     */
    private val admob = object : SelectedAdGroup {
        override val adSource = AdSource.ADMOB
        override val admobNativeAd = NativeAd(emptyList())
    }

    @Test
    fun admobAdTakesItsTemplateSkipDelayAndClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NativeAdView(activity)
        activity.setContentView(view)
        var closed = 0
        view.setOnClickButtonCloseListener { closed++ }
        view.setAdItem(NativeAdItem("native_home", NativeLayoutConfig(admobLayout = "common_layout_admob_medium",
            closeStart = true, skipDelay = 2)))
        view.setUpAdmobAd(admob)

        // 180 dp in pixels at the test display's density, with 1 px of slack because the view
        // rounds to whole pixels.
        assertEquals(180 * activity.resources.displayMetrics.density, view.findViewById<android.view.View>(R.id.ad_media).layoutParams.height.toFloat(), 1f)
        val skip = view.findViewById<android.view.View>(R.id.skipButton)
        assertFalse(skip.isEnabled)
        // Two seconds of main-looper time matches skipDelay = 2, after which the button must be
        // enabled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(skip.isEnabled)
        // The !! fails the test if the view has no close control.
        view.getCloseButton()!!.performClick()
        assertEquals(1, closed)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeControlIsSizedFromTheUnitsCtrConfig() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ctr = NativeConfigCtrV2(listOf(60, 56, 52, 48, 44, 24),
            NativeCtrDetail(configAdmob = listOf(5, 100, 450, 2, 0), configMeta = null,
                admobDistance = listOf(200, 300, 400, 500, 600), metaDistance = null), null)
        // Clearing the singleton makes getInstance build a manager for this activity, so no config
        // left by another test is read.
        AdConfigManager.instance = null
        AdConfigManager.getInstance(activity).setConfig(AdConfig(mapOf("native_home" to listOf(AdConfigItem("admob", "unit-1", ctrConfig = ctr)))))
        val view = NativeAdView(activity)
        view.setAdItem(NativeAdItem("native_home", NativeLayoutConfig(closeSkip = true)))
        view.setAdSource(admob)
        view.setNativePrimaryKeyLoaded(true)
        view.setNativeManagementCtr(ctr)
        view.setUpAdmobAd(admob)
        // A first showing with point1 100 always draws a point, and every draw lies under the first
        // threshold (200), which takes the last size.
        assertEquals(24, Math.round(view.getCloseButton()!!.layoutParams.width / activity.resources.displayMetrics.density))
    }

    @Test
    fun aPointOnAThresholdTakesTheBandItStarts() {
        val thresholds = listOf(200, 300, 400, 500, 600)
        val sizes = listOf(60, 56, 52, 48, 44, 24)
        // Going by these asserts, thresholds map onto sizes in reverse: 200, the first threshold,
        // takes sizes[4] = 44, and 600, the last, takes sizes[0] = 60; anything below 200 takes
        // the final 24.
        assertEquals(44, NativeAdView.dpForPoint(200, thresholds, sizes))
        assertEquals(60, NativeAdView.dpForPoint(600, thresholds, sizes))
    }
}
