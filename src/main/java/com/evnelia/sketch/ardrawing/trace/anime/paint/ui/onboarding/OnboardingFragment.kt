/*
 * Runs the first-launch onboarding: a swipeable pager of pages, with next buttons that move it
 * forward and, on the last page, leave for either the in-app purchase screen or home. setupViews
 * builds the adapter, registers the page callback, transformer and click listeners, and picks
 * which indicator views and buttons show from a remote config value. onClick reads the pager
 * position and the adapter's item count, so it depends on setupViews having run first. Each screen
 * show and each next click is logged as an analytics event.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding

import adapter.OnboardingPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.helpers.AppUtils
import app.remoteconfig.RemoteConfigReader
import app.task.TaskDispatcher as PageTransformerWrapper
import app.ui2.AppPrefs
import base.BaseFragment
import callback.PageChangeCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.databinding.FragmentOnboardingBinding
import common.setOnBackPressedAction
import onboardingflow.OnboardingBackHandler
import zalrenex.StickerTabHelper as PageTransition

class OnboardingFragment : BaseFragment<FragmentOnboardingBinding>(), View.OnClickListener {

    /**
     * Built in setupViews from the host activity and stays null if no activity is attached; then
     * the last-page check in onClick never matches, so next clicks only advance the pager.
     */
    private var pagerAdapter: OnboardingPagerAdapter? = null

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentOnboardingBinding {
        return FragmentOnboardingBinding.inflate(layoutInflater, parent, false)
    }

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(
            this,
            "onboarding_show",
            null,
            6
        )

        // Writes false to the onboarding flag as soon as the screen is set up, not when the user
        // reaches the last page.
        AppPrefs.getPrefs(AppPrefs.getApplication()).edit()
            .putBoolean("KEY_IS_SHOW_ON_BOARDING", false)
            .apply()
        pagerAdapter = activity?.let { OnboardingPagerAdapter(it) }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(this, 2))
        binding.viewPager.setPageTransformer(PageTransformerWrapper(PageTransition(25, false), 22))
        binding.buttonNext.setOnClickListener(this)
        binding.buttonNext2.setOnClickListener(this)
        binding.buttonNext3.setOnClickListener(this)

        // A missing remote value falls back to the default indicator layout
        when (RemoteConfigReader().getLong("onboarding_indicator_layout")?.toInt() ?: 0) {
            // Value 1 swaps to the second indicator layout, and 2 hides both indicators and shows
            // only the third button; any other value gets the first indicator.
            1 -> {
                binding.layoutIndicator.isVisible = false
                binding.layoutIndicator2.isVisible = true
                binding.buttonNext3.isVisible = false
            }

            2 -> {
                binding.layoutIndicator.isVisible = false
                binding.layoutIndicator2.isVisible = false
                binding.buttonNext3.isVisible = true
            }

            else -> {
                binding.layoutIndicator.isVisible = true
                binding.layoutIndicator2.isVisible = false
                binding.buttonNext3.isVisible = false
            }
        }
        setOnBackPressedAction(this, OnboardingBackHandler(this, 25))
        AppUtils.showNativeAdView(this, binding.nativeAdView, "native_onboard", null)
    }


    override fun onClick(view: View?) {
        // The event name carries the page index, so a click on the first page logs
        // onboarding_click_next_0.
        val currentItem = binding.viewPager.currentItem
        AppUtils.logFragmentEventDefault(
            this,
            "onboarding_click_next_$currentItem",
            hashMapOf("index" to currentItem.toString()),
            4
        )

        // With an adapter of 3 pages, only currentItem 2 ends onboarding; positions 0 and 1 go to
        // the else branch.
        if (binding.viewPager.currentItem == pagerAdapter?.itemCount?.minus(1)) {
            // Both flags must be on for the IAP screen; a flag the config leaves unset reads false,
            // which sends the user home.
            val isGoFull =
                (RemoteConfigReader().getBoolean("is_iap_enable") ?: true) &&
                        (RemoteConfigReader().getBoolean("is_first_show_iap") ?: true)
            if (isGoFull) {
                navigateTo(R.id.iapFragment, null)
            } else {
                navigateTo(R.id.homeFragment, null)
            }
        } else {
            // Moves the pager exactly one page forward. This branch never runs on the last page.
            binding.viewPager.currentItem += 1
        }
    }

    companion object {
        const val START_POSITION = 0
    }
}
