package app.ads3

import ads.config.AdConfig
import ads.config.AdConfigItem
import ads.config.AdConfigManager
import android.app.Application
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The app-open ad loads the AdMob unit of its config, shows on the app's start and reloads after the close. */
@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {
    @Test
    fun appOpenAdLoadsShowsOnStartAndReloadsAfterClose() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AdConfigManager.getInstance(app).setConfig(
            AdConfig(unitLists = mapOf("open_resume" to listOf(AdConfigItem("facebook", "fb"), AdConfigItem("admob", "open-unit"))))
        )
        val manager = AppOpenManager(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        manager.requestAds("open_resume")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNotNull(manager.ad)
        assertTrue(manager.shouldShowAd())

        manager.onStart()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(AppOpenManager.isShowingAd)
        val placeholder = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)
        ((placeholder.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        assertFalse(AppOpenManager.isShowingAd)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNotNull(manager.ad)
        assertTrue(activity === manager.currentActivity)
    }
}
