package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash

import ads.config.AdConfigManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import app.ads3.AppOpenManager
import app.ads4.AdManager
import app.ads4.ConsentUtils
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
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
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
 * next screen once; where consent is required, the consent form comes first.
 */
@RunWith(RobolectricTestRunner::class)
class SplashLaunchSetupTest {
    @Test
    fun servedAdConfigShowsTheSplashAdThenTheSplashMovesOnOnce() = launchOnline { activity ->
        val ad = awaitDialog()
        assertNotNull(AdConfigManager.getInstance(activity).getConfig()!!.placements!!["splash"])
        assertEquals(R.id.splashFragment, activity.navController.currentDestination!!.id)

        val content = ad.findViewById<FrameLayout>(android.R.id.content)
        ((content.getChildAt(0) as FrameLayout).getChildAt(1) as Button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        assertNotEquals(R.id.homeFragment, activity.navController.previousBackStackEntry?.destination?.id)
    }

    /** Where consent is required (the host a UMP test device), its form shows before the splash ad, which follows the answer. */
    @Test
    fun requiredConsentShowsTheFormThenTheSplashAd() {
        System.setProperty("stub.ump.test.device", "true")
        try {
            launchOnline { activity ->
                val form = awaitDialog()
                assertTrue(form is AlertDialog)
                assertEquals(R.id.splashFragment, activity.navController.currentDestination!!.id)
                (form as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                assertNotSame(form, awaitDialog())
                assertTrue(ConsentUtils.isConsentGiven(activity))
            }
        } finally {
            System.clearProperty("stub.ump.test.device")
        }
    }

    /** Starts the app online with the README walk's ad config served, and runs [check] on it. */
    private fun launchOnline(check: (MainActivity) -> Unit) {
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
            check(controller.start().postCreate(null).resume().visible().get())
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

    /** The dialog that shows next, once real threads (the fetch) and the main thread's clock (the ads' delays) go on. */
    private fun awaitDialog(): Dialog {
        var dialog: Dialog? = null
        val deadline = System.currentTimeMillis() + 60_000
        while (dialog == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        }
        return dialog!!
    }

    private fun resetAds() {
        AdConfigManager.instance = null
        AdManager.instance = null
        AppOpenManager.instance = null
        NativeAdPresenter.instance = null
    }
}
