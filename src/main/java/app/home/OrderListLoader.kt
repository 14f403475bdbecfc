/*
 * Loads one page of this device's orders into the order view model. The loading flag is set before
 * the request and cleared in every result branch. The status filter is used twice: it is mapped to
 * a server status code where one exists, and it filters the mapped rows locally. On failure, the
 * network error string id is sent as an event and the current list is kept.
 */
package app.home

import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import home.OrderStatusFilter

class OrderListLoader(
    private val viewModel: OrderViewModel,
    private val page: Int,
    private val filter: OrderStatusFilter?
) {
    suspend fun load() {
        viewModel.loading.value = true

        val androidId = Settings.Secure.getString(
            MainApplication.instance!!.contentResolver,
            Settings.Secure.ANDROID_ID)

        // A filter of one state sends its code; the others send a null status, so no status is
        // requested, and the rows are kept by the filter below.
        val orderStatus = when (filter) {
            OrderStatusFilter.COMPLETED -> RequestStatus.COMPLETED.apiCode
            // The CANCELED filter asks for the ERROR request status code.
            OrderStatusFilter.CANCELED -> RequestStatus.ERROR.apiCode
            else -> null
        }

        val request = OrderListRequest(
            appId = 225,
            deviceId = androidId,
            page = page,
            pageSize = 50,
            status = orderStatus
        )

        when (val result = viewModel.repository.getOrderList(request)) {
            is NetworkResult.Success -> {
                val list = result.data.data?.data.orEmpty()
                // Rows are filtered after mapping, so a page can show fewer than the 50 rows
                // requested.
                val apps = list.map { it.toSketchRequest() }.filter { filter == null || filter.accepts(it.status) }
                val page = result.data.data?.page
                val totalPages = result.data.data?.totalPages
                viewModel.orderState.value = ArrayList(apps)
                viewModel.loading.value = false
            }
            is NetworkResult.Error, is NetworkResult.Exception -> {
                viewModel.events.send(R.string.error_network)
                // Earlier rows stay on screen after a failure; only the initial null becomes an
                // empty list.
                if (viewModel.orderState.value == null) {
                    viewModel.orderState.value = emptyList()
                }
                viewModel.loading.value = false
            }
            else -> {
                // Any other result, such as Loading, only clears the loading flag.
                viewModel.loading.value = false
            }
        }
    }
}
