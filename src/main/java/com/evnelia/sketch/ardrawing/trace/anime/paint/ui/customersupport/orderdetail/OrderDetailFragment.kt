/*
 * Shows one rated order's sketch images in a two-column grid. setupViews wires toolbar and back
 * navigation, builds the PickerAdapter with click and long-click handlers, then asks the
 * per-fragment RatedOrderViewModel to load the order whose id came in the navigation arguments.
 * observeViewModel then follows its submitting LiveData and collects its ratedOrders and
 * ratingEvents flows.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch2.CaseDispatcher
import app.helpers.AppUtils
import app.home.RatedOrderViewModel
import app.splash.ObserverFunctionWrapper
import app.ui.binding.OrderDetailBinding
import app.ui.picker.PickerAdapter
import base.BaseFragment
import app.home.MainViewModel
import orderdetail.NavigationClickListener
import orderdetail.OrderDetailCallback
import orderdetail.OrderDetailFragmentArgs
import orderdetail.ShowMessageCoroutine
import orderdetail.SketchImagesCoroutine
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDetailFragment : BaseFragment<OrderDetailBinding>() {

    val viewModel: RatedOrderViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments of that activity get
     * the same MainViewModel. viewModel above belongs to this fragment only.
     */
    val requestViewModel: MainViewModel by sharedViewModel()
    val args: OrderDetailFragmentArgs by navArgs()

    /**
     * Assigned in setupViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sketchImageAdapter: PickerAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OrderDetailBinding {
        return OrderDetailBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        binding.toolbar.setOnNavigationIconClick(NavigationClickListener(this, 0))
        AppUtils.addBackPressCallback(this, NavigationClickListener(this, 1))
        val itemClick = OrderDetailCallback(this, 0)
        val onLongClick = CaseDispatcher(this, 17)
        sketchImageAdapter = PickerAdapter(itemClick, onLongClick)
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = sketchImageAdapter
        }
        // Requested after the adapter is attached to the grid.
        viewModel.getRatedOrder(args.orderId) }

    override fun observeViewModel() {
        viewModel.submitting.observe(viewLifecycleOwner, ObserverFunctionWrapper(OrderDetailCallback(this, 1)))
        AppUtils.collectLatestInFragment(this, viewModel.ratedOrders, SketchImagesCoroutine(this, null))
        AppUtils.collectLatestInFragment(this, viewModel.ratingEvents, ShowMessageCoroutine(this, null))
    }
}
