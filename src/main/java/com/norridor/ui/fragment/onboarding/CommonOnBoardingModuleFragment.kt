/*
 * Runs a paged onboarding screen whose pages come from the onboarding config passed in as
 * navigation arguments. setUpView builds the pager and dot indicator from those items, then leaves
 * per-page updates to the page-change callback. The single button steps one page forward and, on
 * the last page, hands control to the attached OnboardingHost. The host is held only between
 * onAttach and onDetach, and each resume logs a screen_view event.
 */
package com.norridor.ui.fragment.onboarding

import analytics.FirebaseAnalyticsHolder
import android.content.Context
import android.os.Handler
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.sketch.ui.DispatchLambda
import base.BaseOnboardingFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.OnboardingItem
import databinding.OnboardingBinding2
import extensions.bindPageChange
import host.OnboardingHost
import onboarding.OnboardingFragmentArgs
import onboarding.OnboardingViewModel
import pages.OnboardingPageList
import utils.onBackPressed

class CommonOnBoardingModuleFragment :
    BaseOnboardingFragment<OnboardingBinding2>() {

    private val args by navArgs<OnboardingFragmentArgs>()
    private lateinit var onboardingPagerAdapter: OnboardingPageList

    var listener: OnboardingHost? = null

    /**
     * The config is read from the navigation arguments on first use and then cached, so it is not
     * touched before the arguments are available.
     */
    private val onboardingConfig by lazy {
        args.onboardingConfig
    }

    /**
     * Not synchronized, so the first access has to come from a single thread.
     */
    val lazyViewModel = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(OnboardingViewModel::class.java)
    }

    val onboardingItems by lazy {
        onboardingConfig.items
    }
    val handler = Handler()

    override fun inflateBinding(): ViewBinding {
        return OnboardingBinding2.inflate(layoutInflater)
    }


    override fun setUpView() {
        val onboardingItems = getOnboardingItems()
        onboardingPagerAdapter = OnboardingPageList(this, onboardingItems)
        binding!!.viewPager.adapter = onboardingPagerAdapter
        binding!!.indicator.attachTo(binding!!.viewPager)

        // The ad layout comes from the first item only and applies to every page; an empty item
        // list gives null.
        val nativeAdLayoutRes = if (getOnboardingItems().isNotEmpty()) {
            getOnboardingItems().first().nativeAdsLayoutRes
        } else null

        // Each page shown sets its native ad, the dots and the next buttons; the button reads
        // "finish" only on the last page.
        binding!!.viewPager.bindPageChange { position -> DispatchLambda(1, this, nativeAdLayoutRes)(position) }

        // With 3 items, a tap on page 0 or 1 moves one page forward with animation, while a tap on
        // page 2 calls onNextScreen. With no host attached, that last tap does nothing.
        binding!!.button.setOnClickListener {
            if (binding!!.viewPager.currentItem < getOnboardingItems().size - 1) {
                binding!!.viewPager.setCurrentItem(
                    binding!!.viewPager.currentItem + 1,
                    true
                )
            } else {
                listener?.onNextScreen()
            }
        }
        onBackPressed { }
    }

    override fun isOnboardingEnabled(): Boolean {
        return onboardingConfig.enabled
    }

    /**
     * The getter of the onboardingItems property has the same JVM signature, so this function
     * needs a different JVM name to compile.
     */
    @JvmName("onboardingItemList")
    fun getOnboardingItems(): List<OnboardingItem> {
        return onboardingItems
    }

    /**
     * Passing true shows the finish label and false shows next; the caller decides which page
     * counts as last.
     */
    fun updateButtonText(isLastItem: Boolean) {
        binding!!.button.text = if (isLastItem) getString(R.string.finish) else getString(R.string.next)
    }
    /**
     * The listener is set only when the attaching context implements OnboardingHost; otherwise it
     * stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingHost) {
            listener = context
        }
    }

    /**
     * Clearing it keeps the fragment from holding on to the detached host.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The null token removes every pending callback and message on this handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null) // Dọn dẹp hàng đợi
    }



    override fun onResume() {
        super.onResume()
        // Both screen parameters carry the runtime class's simple name, and the event fires on
        // every resume, not once per creation.
        FirebaseAnalyticsHolder.getInstance(requireContext(), this::class.java.simpleName).tracker().logEvent(
            bundleOf(
                "screen_name" to this::class.java.simpleName,
                "screen_class" to this::class.java.simpleName
            ),
            "screen_view"
        )
    }
}
