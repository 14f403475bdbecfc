/*
 * Shows onboarding pages in a pager, with a title and description outside the pager that track the
 * selected page. It can auto-advance after a delay taken from the remote config. A native ad slot
 * shows a shimmer placeholder until an ad is shown or loading fails. setUpView wires all of this
 * in one pass: it fills page 0, schedules the delayed runnable, tints the button, logs whether the
 * ad was available and shows or loads the ad. The handler's queue is cleared in onDestroy, and the
 * host listener is held only while attached.
 */
package com.norridor.ui.fragment.onboarding_v2

import app.ads4.AdManager
import analytics.FirebaseAnalyticsHolder
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import base.BaseOnboardingFragment
import util.CommonUtils
import databinding.OnboardingBinding3
import autoswipe.DelayedPageRunnable
import extensions.bindPageChange
import host.OnboardingHost
import onboarding.OnboardingFragmentArgs
import pages.OnboardingPageList
import app.helpers.logFragmentEvent
import utils.onBackPressed
import app.pool.hide
import app.pool.show

class CommonOnboardingV2Fragment : BaseOnboardingFragment<OnboardingBinding3>() {

    private val args by navArgs<OnboardingFragmentArgs>()
    private lateinit var onboardingPagerAdapter: OnboardingPageList
    /**
     * Starts at 0 and is updated from the pager's page-change callback.
     */
    private var currentPosition = 0

    private var listener: OnboardingHost? = null

    private val onboardingConfig by lazy {
        args.onboardingConfig
    }
    private val backgroundColorRes by lazy {
        onboardingConfig.backgroundColorRes
    }

    private val onboardingItems by lazy {
        onboardingConfig.items
    }
    /**
     * Bound to the main looper, so anything posted runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun inflateBinding(): ViewBinding {
        return OnboardingBinding3.inflate(layoutInflater)
    }


    override fun setUpView() {
        logFragmentEvent("common_onboard_module_show", null)
        // A missing config section or value gives 0, which turns auto-swipe off. A value of 3
        // posts the runnable after 3000 ms and also passes it 3000.
        val timeSwipePage = CommonUtils.loadEnableConfig().commonOnboardingConfig?.timeSwipePage ?: 0

        onboardingPagerAdapter = OnboardingPageList(this, onboardingItems)
        binding!!.viewPager.adapter = onboardingPagerAdapter
        binding!!.indicator.attachTo(binding!!.viewPager)

        // This fills the text for the first page before any page-change callback has fired.
        showPage(0)
        if (timeSwipePage > 0) {
            handler.postDelayed(
                DelayedPageRunnable(
                    this,
                    timeSwipePage * 1000L
                ), timeSwipePage * 1000L
            )
        }
        // If the configured color resource cannot be resolved, the exception is printed and the
        // button keeps its default tint.
        try {
            binding!!.button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), backgroundColorRes)
        }
        catch (e : Exception){
            e.printStackTrace()
        }

        // The backup placement counts here only for the initial visibility; the rest of setUpView
        // checks native_onboard alone.
        if(AdManager.getInstance(requireContext()).isAdAvailable("native_onboard") || AdManager.getInstance(requireContext()).isAdAvailable("native_backup")) {
            binding!!.nativeAd.show()
        }
        else{
            binding!!.nativeAd.hide()
        }
        binding!!.viewPager.bindPageChange { position ->
            currentPosition = position
            showPage(position)
        }
        // The button calls onNextScreen from any page, without stepping through the remaining
        // pages.
        binding!!.button.setOnClickListener {

            listener?.onNextScreen()
        }

        // Success or failure is judged only by native_onboard being available when the view is set
        // up.
        if(AdManager.getInstance(requireContext()).isAdAvailable("native_onboard")) {
            logFragmentEvent("onboard_native_success", null)
        }
        else{
            logFragmentEvent("onboard_native_fail", null)
        }
        val adPpm = AdManager.getInstance(requireActivity())
        // An ad already available is shown right away and the shimmer is hidden. Otherwise the
        // shimmer stays until the load callback decides.
        if (adPpm.isAdAvailable("native_onboard")) {
            adPpm.showNativeAd(
                this,
                "native_onboard",
                binding!!.nativeAd
            )
            binding!!.nativeAd.show()
            binding!!.shimmer.root.hide()
        }
        else {
            binding!!.shimmer.root.show()
            adPpm.loadNativeAd(
                requireActivity(), "native_onboard"
            ) {
                // The load ends asynchronously, so the view may already be destroyed by then.
                if (_binding == null) return@loadNativeAd
                // The availability check is repeated because the load can finish without an ad. In
                // that case both the ad slot and the shimmer end up hidden.
                if (adPpm.isAdAvailable("native_onboard")) {
                    adPpm.showNativeAd(
                        this,
                        "native_onboard",
                        binding!!.nativeAd
                    )
                    binding!!.nativeAd.show()
                    binding!!.shimmer.root.hide()
                } else {
                    binding!!.nativeAd.hide()
                    binding!!.shimmer.root.hide()
                }
            }
        }

        onBackPressed { }
    }

    override fun isOnboardingEnabled(): Boolean {
        return onboardingConfig.enabled
    }

    /**
     * An out-of-range position, such as 5 with 3 items, returns and leaves the current text. A
     * null title or description resource clears that field.
     */
    fun showPage(position : Int){
        val item = onboardingItems.getOrNull(position) ?: return
        binding!!.title.text = item.title?.let { getString(it) }
        binding!!.description.text = item.description?.let { getString(it) }

    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnboardingHost) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels a pending auto-swipe runnable so it does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null) // Dọn dẹp hàng đợi
    }



    override fun onResume() {
        super.onResume()
        // Both screen parameters use the runtime class's simple name, and the event is logged on
        // every resume.
        FirebaseAnalyticsHolder.getInstance(requireContext(), this::class.java.simpleName).tracker().logEvent(
            bundleOf(
                "screen_name" to this::class.java.simpleName,
                "screen_class" to this::class.java.simpleName
            ),
            "screen_view"
        )
    }
}
