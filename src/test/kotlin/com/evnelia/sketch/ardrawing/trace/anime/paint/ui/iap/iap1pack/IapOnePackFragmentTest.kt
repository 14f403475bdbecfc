/*
 * Two tests set up the main activity and use its view model to reach the one-pack paywall. The
 * first puts in an IapConfig whose only body is the one-pack paywall enabled for the after-splash
 * position. It lets shouldShowIap choose the paywall and navigates to the id getIapNavId maps that
 * name to. The second clears stored preferences, sets the view model's current position to
 * onboarding and taps close, so where close leads depends on that position. In both tests the
 * screen is found as the nav host's first child fragment, and the looper is idled after each
 * navigation and click.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.iap.iap1pack

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.ui2.AppPrefs
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBenefit
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapBody
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapConfig
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapData
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPack
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.IapPosition
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.getIapNavId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One-pack paywall: opened as the splash opens it (the config's paywall for the after-splash
 * position), it shows the config's pack and benefits, and a purchase through the billing
 * stand-in ends unpaid with the paywall still open. Closed at the onboarding position, it opens
 * the language and onboarding module (first start).
 */
@RunWith(RobolectricTestRunner::class)
class IapOnePackFragmentTest {
    @Test
    fun showsThePackAndAPurchaseEndsUnpaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = activity.getViewModel()
        // des_1 holds the {anchor_price} placeholder. The description assertion below expects it
        // replaced by the price text.
        val pack = IapPack(product_id = "ds_android_yearly", cta_text = "Start yearly", des_1 = "Only {anchor_price} a year")
        val benefits = listOf(IapBenefit(title = "No ads"), IapBenefit(title = "All sketches"))
        val body = IapBody(
            paywallName = IapConfig.ONE_PACK,
            positions = mapOf(IapPosition.AFTER_SPLASH.key to true),
            data = IapData(packs = listOf(pack), benefits = benefits),
        )
        // Setting the state's value directly puts this single-body config in place before
        // shouldShowIap reads it.
        viewModel.iapConfigState.value = IapConfig("v1", listOf(body))
        // The pair holds whether to show and the chosen paywall name. The name can be null, so
        // orEmpty() lets getIapNavId still receive a string.
        val (show, paywall) = viewModel.shouldShowIap(IapPosition.AFTER_SPLASH)
        activity.navController.navigate(paywall.orEmpty().getIapNavId())
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.fragments.first() as IapOnePackFragment

        // show is true because the only body enables the AFTER_SPLASH key.
        assertEquals(true, show)
        assertEquals("Start yearly", screen.binding.tvCta.text.toString())
        // The benefits are drawn as rows, with the price under the title
        val root = screen.binding.root
        // A measure and layout pass at 480 by 1600 makes the benefits RecyclerView attach its
        // rows. childCount counts only attached rows, so without this pass it would not reach 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 1600)
        // There is one row per benefit, in list order, so row 0 carries the first title.
        assertEquals(2, screen.binding.rvBenefits.childCount)
        assertEquals("No ads", screen.binding.rvBenefits.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        // startsWith allows any text after the filled-in yearly price.
        assertTrue(screen.binding.tvDescription.text.startsWith("Only $29.99 a year"))

        screen.binding.layoutCta.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the purchase flow, the premium flag is still false.
        assertFalse(AppPrefs.isPremium())
        // The overlay is hidden as INVISIBLE, not GONE, and the destination stays on the paywall.
        assertEquals(View.INVISIBLE, screen.binding.progressBarLayout.visibility)
        assertEquals(R.id.iapPackOneFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun closingAtTheOnboardingPositionOpensTheLanguageModule() {
        // A first start: no earlier test's screens have written the stored flags
        AppPrefs.getPrefs(AppPrefs.appLazy.value).edit().clear().commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The position is set before navigating so the paywall already sees onboarding when its
        // close button is tapped.
        activity.getViewModel().setCurrentIapPosition(IapPosition.ONBOARDING)
        activity.navController.navigate(R.id.iapPackOneFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.fragments.first() as IapOnePackFragment

        screen.binding.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With cleared preferences and the onboarding position, close leads to the common language
        // destination rather than back or home.
        assertEquals(R.id.commonLanguageFragment, activity.navController.currentDestination!!.id)
    }
}
