/*
 * Shows one pack's models as swipeable tabs. The pack comes from navigation arguments and is
 * handed to PackViewModel as a Koin parameter. setupViews builds the tab key list, gives it to
 * PackPagerAdapter, and ties the pager to the tab bar with a TabLayoutMediator that labels tabs
 * from the same list. onDestroyView detaches the mediator and clears the adapter, so neither
 * outlives the view. MainViewModel decides whether the customer support button is shown.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category

import app.ui.adapter.PackPagerAdapter
import app.helpers.AppUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import app.ui.category.ListModelFragmentArgs
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.CustomerSupportPlacement
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ListModelBinding
import extensions.gone
import extensions.visible
import app.helpers.setDebouncedClickListener
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode.AIAssistantSupport
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.home.MainViewModel
import app.home.PackViewModel

class ListModelFragment : BaseFragment<ListModelBinding>() {

    private var pagerAdapter: PackPagerAdapter? = null

    val args by navArgs<ListModelFragmentArgs>()

    val packModel by lazy {
        args.packModel
    }

    /**
     * Filter keys are read from packViewModel.packModel, while the title and pager adapter use
     * packModel from the arguments.
     */
    private val packViewModel: PackViewModel by viewModel { parametersOf(packModel) }

    private val supportViewModel: MainViewModel by viewModel()

    /**
     * As a fragment field this list outlives the view, so setupViews clears it first and recreated
     * views do not get duplicate tabs.
     */
    private val filterKeys = arrayListOf<String>()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ListModelBinding.inflate(inflater, container, false)

    override fun setupViews() {
        AppUtils.logFragmentEventDefault(this, "list_model_show")
        AppUtils.showBannerAd(this, binding.banner, "banner_sketch")

        AppUtils.showNativeAdView(this, binding.nativeAdViewCL, "native_sketch_cl", binding.nativeAd)

        binding.toolbar.setTitleToolbar(title = packModel.title)
        binding.toolbar.setOnNavigationIconClick {
            findNavController().navigateUp()
        }

        AppUtils.onBackPressed(this) {
            findNavController().navigateUp()
        }
        // Navigation uses the clicked view's controller.
        binding.btnShowFavourite.setOnClickListener {
            it.findNavController().navigate(R.id.to_favouriteModelFragmentActive)
        }
        val keys = filterKeys

        // Fixed tabs first, then the pack's own filter keys
        keys.clear()
        keys.add("favourite")
        keys.add("all")
        // A pack with filter keys ["a","b"] gives tabs ["favourite","all","a","b"] at positions
        // 0–3. A null filterKey leaves only the two fixed tabs.
        keys.addAll(packViewModel.packModel.filterKey.orEmpty())
        pagerAdapter = PackPagerAdapter(this, keys, packModel)
        binding.vpModels.adapter = pagerAdapter
        // Keeps one page on each side of the current one alive.
        binding.vpModels.offscreenPageLimit = 1
        // Start on the "all" tab
        binding.vpModels.setCurrentItem(1, false)
        // Labels come from the same list the adapter was built with, so tab count and page count
        // match.
        mediator = TabLayoutMediator(binding.lbSmartTab, binding.vpModels) { tab, position ->
            tab.text = keys[position]
        }
        // Attaching must come after the pager adapter is set, since TabLayoutMediator.attach
        // throws when the ViewPager2 has no adapter.
        mediator?.attach()

        binding.vpModels.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
        })

        binding.btnCustomerSupport.setDebouncedClickListener {
            AIAssistantSupport(requireActivity()).show(CustomerSupportPlacement.LOCATION_DETAIL_CATE.location)
        }

        // The button stays visible only for the LOCATION_DETAIL_CATE placement when MainViewModel
        // allows it.
        if (supportViewModel.isCustomerSupportShown(CustomerSupportPlacement.LOCATION_DETAIL_CATE)) {
            binding.btnCustomerSupport.visible()
        } else {
            binding.btnCustomerSupport.gone()
        }
    }

    /**
     * Kept as a field so onDestroyView can detach it.
     */
    private var mediator: TabLayoutMediator? = null

    /**
     * The mediator is detached before the adapter is dropped. super runs last, after binding has
     * been used.
     */
    override fun onDestroyView() {
        mediator?.detach()
        mediator = null
        binding.vpModels.adapter = null
        pagerAdapter = null
        super.onDestroyView()
    }

    /**
     * Logs a screen view under the class's simple name on every resume.
     */
    override fun onResume() {
        super.onResume()
        AppUtils.logScreenView(
            requireContext(),
            this.javaClass.simpleName
        )
    }
}
