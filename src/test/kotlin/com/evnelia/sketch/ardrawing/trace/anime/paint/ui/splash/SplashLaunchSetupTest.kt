package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash

import ads.config.AdConfigManager
import android.app.Dialog
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import app.ads3.AppOpenManager
import app.ads4.AdManager
import app.ads4.NativeAdPresenter
import app.logging.AppLogger
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * The launch set-up, started online by the splash: the ad config that the remote config serves
 * reaches AdConfigManager, the splash ad shows over the splash, and closing it moves on to the
 * next screen once.
 */
@RunWith(RobolectricTestRunner::class)
class SplashLaunchSetupTest {
    @Test
    fun servedAdConfigShowsTheSplashAdThenTheSplashMovesOnOnce() {
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().putBoolean("KEY_IS_FIRST_TIME_USING_NEW", false).commit()
        // The ad singletons are process-wide: fresh ones, as at an app start
        resetAds()
        val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
        // The ad config of the README walk
        val walkConfig = JSONObject(File("stubs/server/remote-config.json").readText())
        for (key in listOf("ads_config_unit", "ads_config_placement", "ad_item_config")) {
            server.remoteConfig[key] = walkConfig.get(key).toString()
        }
        System.setProperty("stub.server.url", server.url())
        // The event tracker starts once a process and has its own test: it stays off here
        AppLogger.configuration = AppLogger.Configuration(null, emptyList(), null, emptyMap())
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).create()
            // The device reports its network, so the splash's online state turns true
            val connectivity = controller.get().getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            val activity = controller.start().postCreate(null).resume().visible().get()
            var ad: Dialog? = null
            val deadline = System.currentTimeMillis() + 30000
            while (ad == null && System.currentTimeMillis() < deadline) {
                // Real threads (the fetch) and the main thread's clock (the ads' delays) both go on
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
                ad = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            }
            assertNotNull(AdConfigManager.getInstance(activity).getConfig()!!.placements!!["splash"])
            assertEquals(R.id.splashFragment, activity.navController.currentDestination!!.id)

            val content = ad!!.findViewById<FrameLayout>(android.R.id.content)
            ((content.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
            assertNotEquals(R.id.homeFragment, activity.navController.previousBackStackEntry?.destination?.id)
        } finally {
            server.remoteConfig.clear()
            val reset = Firebase.remoteConfig.fetchAndActivate()
            while (!reset.isComplete) Thread.sleep(10)
            server.stop()
            System.clearProperty("stub.server.url")
            // The stores and ad singletons live on in the process: later tests start afresh
            AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().commit()
            resetAds()
        }
    }

    private fun resetAds() {
        AdConfigManager.instance = null
        AdManager.instance = null
        AppOpenManager.instance = null
        NativeAdPresenter.instance = null
    }
}
