/*
 * Runs the onboarding screen. setupViews fits the pager to insets, registers the back-press action
 * and loads the background image. bindListeners then streams four view-model flows into handlers
 * that each receive this fragment and wires the button. The two view models are resolved on first
 * read of their getters.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseFragment
import app.ui.binding.OnboardBinding
import app.dispatch3.ViewClickHandler
import app.helpers.AppUtils.Companion.collectLatestInFragment
import common.setOnBackPressedAction
import app.util.loadImageWithThumbnail
import app.di.LazyProvider as ViewModelInitializer
import app.ui.dispatch.ActivityHolder
import app.ui.dispatch.OnboardAdsUpdater
import app.ui.dispatch.OnboardCtaCounterUpdater
import app.ui.dispatch.OnboardCtaUpdater
import app.ui.dispatch.OnboardPagerSetup
import onboardingflow.OnboardingBackHandler
import pages.OnboardingPageList
import app.home.MainViewModel
import app.home.SearchViewModel2 as OnboardingViewModel

class OBCustomFragment : BaseFragment<OnboardBinding>() {
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read of viewModel must not race with
     * another thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(9, this, ActivityHolder(this, 1)))
    private val sharedViewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(8, this, ActivityHolder(this, 0)))
    private val tag = "OBCustomFragment"
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): OnboardBinding =
        OnboardBinding.inflate(inflater, container, false)

    override fun setupViews() {
        applyInsets(binding.viewPager)
        setOnBackPressedAction(this, OnboardingBackHandler(this, 0))
        binding.ivBackground.loadImageWithThumbnail(2131231003)
    }

    override fun bindListeners() {
        // Casting to a suspend function of Any? lets one helper accept flows of any element type;
        // a handler that is not such a function fails here with ClassCastException.
        val pagerSetup = OnboardPagerSetup(this) as suspend (Any?) -> Unit
        // The pager handler receives the item list first, then selection, config and event updates
        // follow in this registration order.
        collectLatestInFragment(this, viewModel.obItems, pagerSetup)
        val ctaUpdater = OnboardCtaUpdater(this) as suspend (Any?) -> Unit
        collectLatestInFragment(this, viewModel.selectedItem, ctaUpdater)
        val onboardConfig = OnboardAdsUpdater(this) as suspend (Any?) -> Unit
        collectLatestInFragment(this, viewModel.onboardConfig, onboardConfig)

        collectLatestInFragment(this, viewModel.events, OnboardCtaCounterUpdater(this) as suspend (Any?) -> Unit)

        binding.button.setOnClickListener(ViewClickHandler(this, 3))
    }

    /**
     * Starts at -1, below any non-negative page index.
     */
    var currentPage = -1
    var onboardingAdapter: OnboardingPageList? = null

    val viewModel: OnboardingViewModel
        get() = viewModelLazy.value as OnboardingViewModel

    /** The log tag the click handler writes under. */
    val logTag: String
        get() = tag

    /** The activity's shared view model. */
    val mainViewModel: MainViewModel
        get() = sharedViewModelLazy.value as MainViewModel
}
