/*
 * Both tests reach the premium paywall the same way. They clear stored preferences but mark home
 * as already seen, start the main activity, then push home and the premium destination so home
 * sits under the paywall on the back stack. The first test reads the plan prices and check states
 * and taps the first plan; the second taps the second plan and then presses back.
 * AppPrefs.isPremium() is the check, in both, that nothing was granted.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap2pack

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home's premium paywall: its plans show the billing stand-in's prices, a purchase that the
 * stand-in cancels takes the progress overlay away; a restore finds nothing paid, so the user
 * stays unpaid, and back leaves the paywall for home once home has been seen.
 */
@RunWith(RobolectricTestRunner::class)
class IapFragmentTest {
    private fun openPaywall(): Pair<MainActivity, IapFragment> {
        // Writing the flag as false after clear() makes this run look like one where home has
        // already been shown. The back test below sets up the same state inline.
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().putBoolean("KEY_IS_FIRST_TIME_HOME", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.homeFragment)
        activity.navController.navigate(R.id.premiumFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return activity to host.childFragmentManager.primaryNavigationFragment as IapFragment
    }

    @Test
    fun plansShowTheStorePricesAndACancelledPurchaseRemovesTheOverlay() {
        val (_, paywall) = openPaywall()
        val binding = paywall.binding
        // The expected text comes from the string resource formatted with the price, so the check
        // follows the resource's wording and only the price value is fixed.
        assertEquals(paywall.getString(R.string.price_per_yearly).format("$29.99"), binding.yearlyPrice.text.toString())
        assertEquals(paywall.getString(R.string.price_per_week).format("$4.99"), binding.weeklyPrice.text.toString())
        // The yearly plan starts checked.
        assertTrue(binding.yearlyCheck.isChecked)

        binding.weeklyCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.weeklyCheck.isChecked)
        // Choosing weekly unchecks yearly, so at most one of the two checks is on.
        assertFalse(binding.yearlyCheck.isChecked)

        binding.layoutFirstPlan.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the purchase flow ends, the overlay is INVISIBLE again and the premium flag stays
        // false.
        assertEquals(View.INVISIBLE, binding.progressBarLayout.visibility)
        assertFalse(AppPrefs.isPremium())
    }

    @Test
    fun restoreLeavesTheUserUnpaidAndBackReturnsHome() {
        // This repeats openPaywall's setup inline because the activity is needed for the back
        // press.
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().putBoolean("KEY_IS_FIRST_TIME_HOME", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.homeFragment)
        activity.navController.navigate(R.id.premiumFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val paywall = host.childFragmentManager.primaryNavigationFragment as IapFragment

        paywall.binding.layoutSecondPlan.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppPrefs.isPremium())

        // Back goes through the activity's dispatcher, so any callback the paywall registered runs
        // before navigation.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
    }
}
