/*
 * Builds a pager from the onboarding items supplied by the Koin-provided NativeAdLayoutProvider
 * and attaches a dot indicator to it. It shows a native ad under the key "native_onboard1", styled
 * with the first item's layout. A page-change callback switches the button label on the last page.
 * The button advances one page, or from the last page navigates home through the host
 * MainActivity's nav controller. Back presses are routed to an empty handler, and each resume logs
 * a screen_view event.
 */
package com.norridor.ui.fragment.onboarding

import ads.AdManager
import analytics.AnalyticsBuilder
import android.content.Context
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainActivity
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.norridor.data.model.OnboardingItem
import databinding.OnboardingModuleBinding
import extensions.handleBackPressed
import listener.NavigationListener
import onboarding.OnBoardingModuleFragmentArgs
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pageradapter.OnboardingPagerAdapter

class OnBoardingModuleFragment : BaseFragment<OnboardingModuleBinding>() {

    /**
     * Assigned in onAttach only when the host implements NavigationListener and cleared in
     * onDetach; the last-page click casts it to MainActivity.
     */
    var navigationListener: NavigationListener? = null

    lateinit var onboardingPagerAdapter: OnboardingPagerAdapter
    private val args by navArgs<OnBoardingModuleFragmentArgs>()

    private val nativeAdLayoutProvider: NativeAdLayoutProvider by lazy { get<NativeAdLayoutProvider>() }
    private val viewModel: OnBoardingViewModel by viewModel()

    /**
     * Computed once, so the pager, the ad layout choice and the click handler all see the same
     * list.
     */
    val onboardingItems: List<OnboardingItem> by lazy<List<OnboardingItem>> {
        nativeAdLayoutProvider.onboardingItemList
    }

    override fun createBinding(): OnboardingModuleBinding =
        OnboardingModuleBinding.inflate(layoutInflater)

    override fun initViews() {
        val items = onboardingItems

        onboardingPagerAdapter = OnboardingPagerAdapter(requireActivity(), items)

        binding.viewPager.adapter = onboardingPagerAdapter
        binding.dotIndicator.attachTo(binding.viewPager)

        // Only the first item's layout styles the ad; an empty list leaves the view's current
        // template.
        val adLayout = if (onboardingItems.isNotEmpty()) {
            onboardingItems.first().nativeAdsLayoutRes
        } else {
            null
        }
        val activity = requireActivity()
        val nativeAd = binding.nativeAd
        // Creates the shared AdManager lazily, as the language screen does, if no instance exists
        // yet.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager(activity)
        }
        val adManager = AdManager.instance!!
        if (adLayout != null) {
            nativeAd.setAdmobTemplateType(adLayout)
        }
        // Shows an ad already cached under this key, otherwise requests a new one into the view.
        if (adManager.hasCachedNativeAd("native_onboard1")) {
            adManager.showCachedNativeAd(activity, nativeAd, "native_onboard1")
        } else {
            adManager.loadNativeAd(activity, nativeAd, "native_onboard1")
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With 3 items only position 2 counts as last; an empty list gives -1, which no
                // position matches.
                val isLastPage = position == items.size - 1

                changeNextButtonText(isLastPage)
            }
        })

        binding.btnNextModule.setOnClickListener {
            // With 3 items, clicks on pages 0 and 1 advance; on page 2 they navigate home. With no
            // items, 0 < -1 is false, so the first click goes home.
            if (binding.viewPager.currentItem < onboardingItems.size - 1) {
                binding.viewPager.currentItem += 1
            } else {
                navigationListener?.let {
                    (it as MainActivity).navController.navigate(
                        R.id.homeFragment,
                        null,
                        null
                    )
                }
            }
        }
        handleBackPressed {}
    }

    fun changeNextButtonText(isLast: Boolean) {
        // Label is title_next on every page but the last, where it becomes title_started.
        val nextText = if (!isLast) R.string.title_next else R.string.title_started
        binding.btnNextModule.text = getString(nextText)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NavigationListener) {
            navigationListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        navigationListener = null
    }

    override fun onResume() {
        super.onResume()
        // Logs screen_view with this class's simple name as both screen name and class on every
        // resume.
        AnalyticsBuilder(requireContext()).build().eventLogger().trackEvent(
            bundleOf(
                Pair("screen_name", this::class.java.simpleName),
                Pair("screen_class", this::class.java.simpleName)
            ),
            "screen_view"
        )
    }
}
