/*
 * Fetches an order's detail by numeric id and publishes the response to ratingState. It then
 * builds one ModelItem per metadata URL, marked favourite when a favourite category shares that
 * url, and emits them to ratedOrders. Error and Exception results send a code on ratingChannel
 * instead, and submitting returns to false whenever the call completes normally.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderDetailResponse
import kotlinx.coroutines.CoroutineScope

internal class OrderDetailCoroutine(private val viewModel: RatedOrderViewModel, private val orderId: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A non-numeric orderId throws NumberFormatException here, before any request, and
        // submitting is left unchanged.
        val result = viewModel.repository.getOrderDetail(orderId.toInt())
        if (result is NetworkResult.Success) {
            val orderDetailResponse = (result as NetworkResult.Success).data as OrderDetailResponse
            viewModel.ratingState.emit(orderDetailResponse)
            val metadata = orderDetailResponse.data?.metadata
            // Empty when the metadata is missing or blank
            val urls: List<String> = viewModel.repository.parseMetadata(metadata)
            val categories: List<ModelItem> = viewModel.sketchRepository.getCategories()
            // associateBy keeps the last item per url before filtering, so if u appears first as a
            // favourite and then as a non-favourite, u is not marked.
            val favourites = categories.associateBy { it.url }.filter { it.value.isFavourite }
            val items = urls.map { ModelItem(url = it, isFavourite = favourites.containsKey(it)) }
            viewModel.ratedOrders.emit(items)
        } else if (result is NetworkResult.Error || result is NetworkResult.Exception) {
            viewModel.ratingChannel.send(2132018047)
        }
        viewModel.submitting.value = false
    }
}
