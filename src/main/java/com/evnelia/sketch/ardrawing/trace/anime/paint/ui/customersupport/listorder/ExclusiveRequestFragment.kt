package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder

import adapters.OnboardingPageList
import android.view.LayoutInflater
import android.view.ViewGroup
import app.helpers.AppUtils
import app.ui.binding.ExclusiveRequestBinding
import app.ui.dispatch.PageChangeCallback
import base.BaseFragment
import com.applovin.mediation.nativeAds.a_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.google.firebase.messaging.k_2
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import requests.RequestAction

class ExclusiveRequestFragment : BaseFragment<ExclusiveRequestBinding>() {
    /**
     * Shared through the activity, so OrderDetailFragment sees the same RequestViewModel instance.
     */
    private val viewModel: RequestViewModel by sharedViewModel()
    private lateinit var pagerAdapter: OnboardingPageList
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExclusiveRequestBinding {
        return ExclusiveRequestBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        binding.toolbar.setOnNavigationIconClick(RequestAction(this, 0))
        AppUtils.addBackPressCallback(this, RequestAction(this, 1))
        pagerAdapter = OnboardingPageList(this)
        binding.pager.adapter = pagerAdapter
        // Opens on the second page with no scroll animation, with chip_all checked.
        binding.pager.setCurrentItem(1, false)
        binding.chipGroup.check(R.id.chip_all)

        binding.pager.registerOnPageChangeCallback(PageChangeCallback(this, 7))
        // Set after the initial check, so this listener does not run for chip_all.
        binding.chipGroup.setOnCheckedStateChangeListener(
            k_2(this, 21)
        )
        binding.layout.setOnClickListener(a_2(this, 9))
    }
}
