/*
 * Exposes the support API as suspend functions, most of which build a one-shot request block
 * around this repository and run it inside safeApiCall from BaseRepository. The raw variants
 * orderListRequest, rateOrderRequest and checkDeviceRequest return the api result without that
 * wrapper, and getOrderList wraps the first of them. saveDeviceToken alone keeps state: a
 * timestamp that throttles repeated calls.
 */
package app.support.requests

import app.support.api.SupportApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.BaseRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.CheckDeviceRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.IncompleteReasonRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenResponse
import com.google.gson.Gson
import javax.inject.Inject

class SupportRepository @Inject constructor(
    val api: SupportApi
) : BaseRepository() {
    /**
     * Time of the last saveDeviceToken call that reached the api; zero until the first one.
     */
    var lastCallMillis = 0L

    suspend fun saveDeviceToken(request: SaveDeviceTokenRequest): NetworkResult<SaveDeviceTokenResponse> {
        val now = System.currentTimeMillis()
        // For example, with the last real call at 10000 ms, a call at 11500 ms is answered here
        // without the api, while one at 12000 ms goes through.
        if (now - lastCallMillis < 2000) {
            // Bỏ qua call để tránh spam, trả về success giả tạm
            return NetworkResult.Success(SaveDeviceTokenResponse(
                status = 200, message = "Debounced"
            ))
        }
        // Updated only when the call goes ahead, so skipped calls do not extend the 2000 ms
        // window.
        lastCallMillis = now

        return safeApiCall({ api.saveDeviceToken(request) }, { it })
    }

    suspend fun createOrder(request: OrderCreateRequest) = safeApiCall({ OrderCreateBlock(this, request)() }, { it })

    suspend fun orderListRequest(request: OrderListRequest) = OrderListBlock(this, request)()

    suspend fun getOrderList(request: OrderListRequest) = safeApiCall({ orderListRequest(request) }, { it })

    suspend fun getOrderDetail(orderId: Int) = safeApiCall({ OrderDetailBlock(this, orderId)() }, { it })

    suspend fun rateOrderRequest(orderId: Int, stars: Int) = RateOrderBlock(this, orderId, stars)()

    suspend fun checkDeviceRequest(request: CheckDeviceRequest) = CheckDeviceBlock(this, request)()

    suspend fun submitFeedback(request: FeedbackRequest) = safeApiCall({ FeedbackBlock(this, request)() }, { it })

    suspend fun submitIncompleteReason(request: IncompleteReasonRequest) =
        safeApiCall({ IncompleteReasonBlock(this, request)() }, { it })

    /** The image urls an order's metadata holds as a JSON array; empty when it holds none. */
    fun parseMetadata(metadata: String?): List<String> =
        if (metadata.isNullOrBlank()) emptyList() else Gson().fromJson(metadata, Array<String>::class.java).toList()
}
