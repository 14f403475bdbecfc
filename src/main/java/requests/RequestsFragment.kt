/*
 * Shows sketch requests filtered by a status read from the fragment arguments. The view model's
 * loading flag, request list and event streams feed three helper objects that update the spinner,
 * list and toasts. Items clicked in the adapter go to a separate observer instance.
 */
package requests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.ui.binding.RequestsBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import helpers.collectLatestInFragment
import home.OrderStatusFilter
import app.home.OrderViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.picker.ItemAdapter

class RequestsFragment : BaseFragment<RequestsBinding>() {

    lateinit var requestAdapter: ItemAdapter
    /**
     * The filter is passed as a Koin parameter, so the lazy argument read happens when the view
     * model is first created.
     */
    private val viewModel: OrderViewModel by viewModel(parameters = { parametersOf(statusFilter) })

    private val statusFilter: OrderStatusFilter? by lazy {
        // A missing or mismatched argument gives null, which loads with no filter and shows the
        // pending label.
        arguments?.getSerializable("status") as? OrderStatusFilter
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) = RequestsBinding.inflate(inflater, group, false)

    override fun observeViewModel() {
        // Kind 1 selects the loading branch of RequestObserver.
        viewModel.loading.observe(viewLifecycleOwner, RequestObserver(this, 1))
        collectLatestInFragment(viewModel.orderStateFlow, RequestListUpdater(this)::update)
        collectLatestInFragment(viewModel.eventFlow, ErrorToastCollector(this)::show)
    }

    override fun loadData() {
        viewModel.loadOrders(statusFilter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // RequestListUpdater reads this lateinit adapter, so a list delivered before this
        // assignment would throw.
        requestAdapter = ItemAdapter(RequestObserver(owner = this, kind = 0))
        binding.rvRequests.adapter = requestAdapter
        binding.swipeRefresh.setColorSchemeResources(R.color.blue_normal)
        // Pull-to-refresh reloads with the same filter.
        binding.swipeRefresh.setOnRefreshListener { loadData() }
        // ALL maps to the active label; null and any other value fall back to pending.
        val statusLabelRes = when (statusFilter) {
            OrderStatusFilter.ALL -> R.string.text_status_active
            OrderStatusFilter.COMPLETED -> R.string.text_status_completed
            OrderStatusFilter.CANCELED -> R.string.text_status_canceled
            else -> R.string.text_status_pending
        }
        binding.statusText.text = getString(statusLabelRes)
    }
}
