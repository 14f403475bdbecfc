/*
 * Loads an app-open ad for the "open_app" placement from a config set in @Before, then checks two
 * things. First, a started app shows it as a dialog and closing it leaves no ad behind. Second,
 * clearing the enabled flags makes a loaded ad unavailable. The config manager singleton and the
 * static isShowingAd flag are reset before each test, because they outlive a single test.
 */
package com.veltelix.ads

import android.app.Activity
import android.app.Application
import android.widget.Button
import android.widget.FrameLayout
import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The app-open ad loads for its placement, shows when the app comes to the front, and is used once. */
@RunWith(RobolectricTestRunner::class)
class AdmobOpenAppManagerTest {
    private lateinit var app: Application

    @Before
    fun config() {
        app = RuntimeEnvironment.getApplication()
        AdConfigManager.instance = null
        AdmobOpenAppManager.isShowingAd = false
        // Of the three items, only the last is an enabled admob entry with a unit. The others are
        // a facebook unit and a disabled admob item with an empty unit.
        AdConfigManager.getInstance(app).setConfig(AdConfig(mapOf("open_app" to listOf(
            AdConfigItem("facebook", "fb-unit"), AdConfigItem("admob", "", enabled = false), AdConfigItem("admob", "open-unit")))))
    }

    @Test
    fun appOpenAdShowsOnStartAndIsClearedWhenClosed() {
        val manager = AdmobOpenAppManager(app)
        // Sets up an activity to be in front when onStart asks for the ad.
        Robolectric.buildActivity(Activity::class.java).setup()
        manager.loadAds("open_app")
        // Advancing the main looper by one second lets the posted load result arrive.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(manager.isAdAvailable())

        manager.onStart()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(AdmobOpenAppManager.isShowingAd)
        // The close button is child 1 of the first FrameLayout under the dialog's content.
        val placeholder = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((placeholder.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        // After closing, the flag, the ad and its availability are all cleared, so each loaded ad
        // shows only once.
        assertFalse(AdmobOpenAppManager.isShowingAd)
        assertNull(manager.appOpenAd)
        assertFalse(manager.isAdAvailable())
    }

    @Test
    fun purchaseStopsAppOpenAds() {
        val manager = AdmobOpenAppManager(app)
        manager.loadAds("open_app")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The ad has loaded, but clearing the enabled flags alone makes it unavailable.
        AdConfigManager.getInstance(app).clearEnabled()
        assertFalse(manager.isAdAvailable())
    }
}
