package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding

import adapter.OnboardingPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.extensions.internal.sessionprocessor.d_2
import androidx.core.view.isVisible
import androidx.lifecycle.o0_2
import animation.PageTransition
import base.BaseFragment
import callback.PageChangeCallback
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.databinding.FragmentOnboardingBinding
import config.RemoteConfig
import prefs.Prefs
import remote.RemoteFlags
import transformer.PageTransformerWrapper

class OnboardingFragment : BaseFragment<FragmentOnboardingBinding>(), View.OnClickListener {

    private var pagerAdapter: OnboardingPagerAdapter? = null

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentOnboardingBinding {
        return FragmentOnboardingBinding.inflate(layoutInflater, parent, false)
    }

    override fun setupViews() {
        d_2.S(
            this,
            "onboarding_show",
            null,
            6
        )

        // The flag is cleared when onboarding is first shown, before any page is clicked or
        // finished.
        Prefs.getPreferences(Prefs.getInstance()).edit()
            .putBoolean("KEY_IS_SHOW_ON_BOARDING", false)
            .apply()
        // Without an attached activity the pager gets no adapter.
        pagerAdapter = activity?.let { OnboardingPagerAdapter(it) }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback(this, 2))
        binding.viewPager.setPageTransformer(PageTransformerWrapper(PageTransition(), 22))
        binding.buttonNext.setOnClickListener(this)
        binding.buttonNext2.setOnClickListener(this)
        binding.buttonNext3.setOnClickListener(this)

        // A missing remote value falls back to the default indicator layout
        when (RemoteConfig(22, 0).getLong("onboarding_indicator_layout")?.toInt() ?: 0) {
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
        d_2.w(this, o0_2(this, 25))
        d_2.N(this, binding.nativeAdView, "native_onboard")
    }


    override fun onClick(view: View?) {
        // Read before any page change, so the event names the page that was clicked.
        val currentItem = binding.viewPager.currentItem
        d_2.S(
            this,
            "onboarding_click_next_$currentItem",
            mapOf("index" to currentItem.toString()),
            4
        )

        // With three pages the last index is 2. If pagerAdapter is null the right side is null,
        // the comparison is false, and every click only advances the page.
        if (binding.viewPager.currentItem == pagerAdapter?.itemCount?.minus(1)) {
            // Both flags default to true when unset, so only an explicit false on either one sends
            // the user home instead of to the IAP screen.
            val isGoFull =
                (RemoteFlags.getBoolean(22, 0, "is_iap_enable") ?: true) &&
                        (RemoteFlags.getBoolean(22, 0, "is_first_show_iap") ?: true)
            if (isGoFull) {
                d_2.v(this, R.id.iapFragment, null)
            } else {
                d_2.v(this, R.id.homeFragment, null)
            }
        } else {
            binding.viewPager.currentItem += 1
        }
    }

    companion object {
        const val START_POSITION = 0
    }
}
