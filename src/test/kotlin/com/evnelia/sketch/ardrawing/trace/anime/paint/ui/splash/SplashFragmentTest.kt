package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash

import android.animation.ValueAnimator
import android.os.Looper
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServer
import java.nio.file.Paths
import java.time.Duration

/**
 * A first start: the splash's progress ends in the entitlement check, which finds no active
 * entitlement (billing answers unpaid) and clears premium, then routes a new user to onboarding;
 * a later start goes to home, or to the paywall that the fetched remote config places after the
 * splash.
 */
@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    @Test
    fun firstStartChecksEntitlementsAndOpensOnboarding() {
        val prefs = AppPrefs.getPrefs(AppPrefs.appLazy.value)
        prefs.edit().clear().commit()
        AppPrefs.setPremium(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppPrefs.isPremium())
        assertEquals(R.id.onboardingCustomFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun laterStartOpensHome() {
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().putBoolean("KEY_IS_FIRST_TIME_USING_NEW", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun fetchedRemoteConfigOpensThePaywallAfterTheSplash() {
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().putBoolean("KEY_IS_FIRST_TIME_USING_NEW", false).commit()
        val server = StubServer.start(0, Paths.get("stubs/server/data").toAbsolutePath())
        server.remoteConfig["is_iap_enable"] = "true"
        server.remoteConfig["config_iap_draw_sketch"] =
            """{"iap_base":[{"paywall_name":"one_pack","positions":{"after_splash0":true}}]}"""
        System.setProperty("stub.server.url", server.url())
        val scale = ValueAnimator.getDurationScale()
        try {
            // The stand-in keeps what its last fetch activated: this test's values are fetched
            // first, so no earlier test's fetch decides what the splash reads.
            val fetch = Firebase.remoteConfig.fetchAndActivate()
            while (!fetch.isComplete) Thread.sleep(10)
            assertTrue(fetch.result)
            // The splash's progress must not end before its own fetch has loaded the paywall
            // config (TaskDispatcher 14), however long that takes: animations run a thousand
            // times slower meanwhile. Frames still run, one a step: a paused choreographer would
            // leave a layout pass's barrier on the main looper, holding back the fetch's answer.
            ShadowChoreographer.setPaused(true)
            ValueAnimator.setDurationScale(1000f)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val guard = System.nanoTime() + 120_000_000_000
            while (activity.getViewModel().iapConfigState.value == null) {
                check(System.nanoTime() < guard) { "the splash's fetch never loaded the paywall config" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
            ValueAnimator.setDurationScale(scale)
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.iapPackOneFragment, activity.navController.currentDestination!!.id)
        } finally {
            ValueAnimator.setDurationScale(scale)
            ShadowChoreographer.setPaused(false)
            // Later tests read the keys unset again.
            server.remoteConfig.clear()
            val reset = Firebase.remoteConfig.fetchAndActivate()
            while (!reset.isComplete) Thread.sleep(10)
            server.stop()
            System.clearProperty("stub.server.url")
        }
    }
}
