/*
 * Shows an onboarding pager with one child fragment per page id in the navigation args' config.
 * setupViews reads an auto-swipe delay in seconds and a last-page swipe-lock flag from the enable
 * config. It then attaches the adapter, posts a delayed runnable on a main-thread handler and
 * records the selected page. The host activity becomes the listener on attach and is passed to the
 * state collector. On detach the listener is dropped and pending handler work is removed.
 */
package com.norridor.ui.fragment.onboarding_v3

import pages.OnboardingPageList
import autoswipe.DelayedPageRunnable
import base.BaseOnboardingFragment
import databinding.OnboardingBinding
import extensions.handleBackPress
import extensions.logFragmentEvent
import host.OnboardingHost
import onboarding.OnboardingFragmentArgs
import onboarding2.OnboardingStateCollector
import pager.PageChangeCallback
import utils.CommonUtils

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.norridor.data.model.OnboardingConfig

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommonOnboardingV3Fragment :
    BaseOnboardingFragment<OnboardingBinding>() {

    var listener: OnboardingHost? = null
    lateinit var onboardingPagerAdapter: OnboardingPageList

    private var currentPage: Int = 0

    private val args: OnboardingFragmentArgs by navArgs()

    val onboardingConfig: OnboardingConfig by lazy {
        args.onboardingConfig
    }

    val viewModel: OnboardingViewModel by viewModel()
    private val sharedViewModel: SharedOnboardingViewModel by sharedViewModel()

    /**
     * Built once per fragment instance, so the adapter and the last-page check read the same list.
     */
    val pages: List<Fragment> by lazy {
        onboardingConfig.pages.map { onboardId ->
            CommonOnboardingFragment.newInstance(onboardId)
        }
    }

    /**
     * This handler is bound to the main looper, so posted runnables run on the UI thread; onDetach
     * clears it.
     */
    val handler = Handler(Looper.getMainLooper())


    override fun createViewBinding(
    ): OnboardingBinding = OnboardingBinding.inflate(layoutInflater)


    override fun observeState() {
        lifecycleScope.launchWhenStarted {
            OnboardingStateCollector(viewModel, listener).collect { e -> }
        }
    }

    override fun setupViews() {

        // timeSwipePage is in seconds, so a value of 3 gives 3000 ms; a missing config or value
        // yields 0, which skips auto-swipe.
        val delayTime =
            (CommonUtils.loadEnableConfig().getCommonOnboardingConfig()
                ?.timeSwipePage ?: 0) * 1000L

        // When the config or the flag is absent, the lock defaults to on.
        val isBlockSwipe =
            CommonUtils.loadEnableConfig().getCommonOnboardingConfig()
                ?.blockSwipeInLastScreen ?: true



        logFragmentEvent("common_onboard_module_show")

        handleBackPress { }



        val fragments = pages
        onboardingPagerAdapter = OnboardingPageList(this, fragments)
        binding.viewPager.adapter = onboardingPagerAdapter

        // Auto-swipe after the configured delay
        if (delayTime > 0) {
            // This is posted once, with the same delay it is given; onDetach cancels it if it has
            // not run yet.
            handler.postDelayed(
                DelayedPageRunnable(this, delayTime),
                delayTime
            )
        }


        val viewPager = binding.viewPager
        viewPager.registerOnPageChangeCallback(
            PageChangeCallback(onPageSelected = { pageIndex ->

                currentPage = pageIndex

                // Lock swiping on the last page when configured
                if (isBlockSwipe) {
                    // With 4 pages, index 3 turns off user swiping and any other index turns it
                    // back on.
                    if (pageIndex == pages.size - 1) {
                        binding.viewPager.isUserInputEnabled = false
                    } else {
                        binding.viewPager.isUserInputEnabled = true
                    }
                }

            },
                onPageScrolled = {

                },
                onPageScrollStateChanged = {

                },
                viewPager = viewPager))

    }


    override fun isOnboardingEnabled(): Boolean =
        onboardingConfig.main_onboarding_enabled


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements OnboardingHost is kept; otherwise the listener stays null.
        if (context is OnboardingHost) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        handler.removeCallbacksAndMessages(null)
    }

}
