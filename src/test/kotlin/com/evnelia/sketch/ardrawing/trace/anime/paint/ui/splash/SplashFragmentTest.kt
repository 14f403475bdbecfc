package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.splash

import android.os.Looper
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A first start: the splash's progress ends in the entitlement check, which finds no active
 * entitlement (billing answers unpaid) and clears premium, then routes a new user to onboarding;
 * a later start goes to home.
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
}
