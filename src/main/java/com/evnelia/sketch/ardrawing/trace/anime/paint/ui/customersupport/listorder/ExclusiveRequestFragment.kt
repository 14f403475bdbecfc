package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.listorder

import adapters.OnboardingPageList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppUtils
import app.ui.binding.ExclusiveRequestBinding
import app.ui.dispatch.PageChangeCallback
import base.BaseFragment
import androidx.navigation.fragment.findNavController
import app.home.MainViewModel
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import requests.RequestAction

class ExclusiveRequestFragment : BaseFragment<ExclusiveRequestBinding>() {
    /**
     * Shared through the activity, so OrderDetailFragment sees the same MainViewModel instance.
     */
    private val viewModel: MainViewModel by sharedViewModel()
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
        // The chip checked turns the pager to its page, the one at the chip's index.
        binding.chipGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != View.NO_ID) binding.pager.currentItem = group.indexOfChild(group.findViewById(checkedId))
        }
        binding.layout.setOnClickListener { findNavController().navigate(R.id.requestTemplateFragment) }
    }
}
