package com.norridor.ui.fragment.onboarding

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.OnboardingConfig
import com.norridor.data.model.OnboardingItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding module as the language screen opens it: each image page asks for its native ad
 * under the pager, and a full-screen ad page hides it and shows its own next button.
 */
@RunWith(RobolectricTestRunner::class)
class CommonOnBoardingModuleFragmentTest {
    @Test
    fun pagesShowTheirNativeAdAndAnAdPageItsNextButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val items = listOf(
            OnboardingItem(type = "image", title = R.string.str_title_onboarding1, imageRes = R.drawable.image_ob_1,
                nativeAdsLayoutRes = R.layout.common_layout_admob_medium, layoutId = R.layout.onboarding_item),
            OnboardingItem(type = "advertisement", layoutId = R.layout.onboarding_item),
            OnboardingItem(type = "image", title = R.string.str_title_onboarding2, imageRes = R.drawable.image_ob_2, layoutId = R.layout.onboarding_item)
        )
        activity.navController.navigate(R.id.commonOnboardingFragment, bundleOf("onboardingConfig" to OnboardingConfig(items = items)))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as CommonOnBoardingModuleFragment
        val binding = screen.binding

        // The first page asks for its native ad in the first item's template (the medium one)
        val media = binding.nativeAd.findViewById<View>(R.id.ad_media)
        assertEquals(180 * activity.resources.displayMetrics.density, media.layoutParams.height.toFloat(), 1f)
        // The next page is the ad page: its hint shows
        assertEquals(View.VISIBLE, binding.lottieAnim.visibility)

        binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.nativeAd.visibility)
        assertEquals(View.GONE, binding.button.visibility)
        assertEquals(View.VISIBLE, binding.commonNextButton.visibility)

        binding.commonNextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, binding.button.visibility)
        assertEquals(screen.getString(R.string.finish), binding.button.text.toString())
        assertEquals(listOf("image", "advertisement", "image"), screen.lazyViewModel.value.shownPages)
    }
}
