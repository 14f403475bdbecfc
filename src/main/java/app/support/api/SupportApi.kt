/*
 * Declares the customer-support HTTP endpoints as suspend Retrofit methods, and Retrofit builds
 * the implementation from these annotations. Each path has no leading slash, so it resolves
 * against the base URL of the Retrofit instance that creates this interface. Most calls POST their
 * request object as the body, which the instance's converter serializes. orderDetail sends its id
 * as a query parameter instead, and submit sends a multipart form.
 */
package app.support.api

import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.CheckDeviceRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.CheckDeviceResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.FeedbackResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.IncompleteReasonRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderDetailResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderListResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.RateOrderRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenResponse
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.UploadBatchResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The customer-support API: support orders, their rating, device state, feedback and uploads.
 * Every call answers a NetworkResult through NetworkResultCallAdapterFactory.
 */
interface SupportApi {
    /**
     * Sends this device's token for registration, wrapped in SaveDeviceTokenRequest.
     */
    @POST("api/device/save-token")
    suspend fun saveDeviceToken(@Body request: SaveDeviceTokenRequest): NetworkResult<SaveDeviceTokenResponse>

    /**
     * Creates a support order and returns it as OrderCreateResponse.
     */
    @POST("api/order/create")
    suspend fun orderCreate(@Body request: OrderCreateRequest): NetworkResult<OrderCreateResponse>

    /**
     * The list's filter fields travel in the POST body, not in query parameters.
     */
    @POST("api/order/list")
    suspend fun orderList(@Body request: OrderListRequest): NetworkResult<OrderListResponse>

    /**
     * orderId becomes the query parameter id. Example: 42 gives api/order/detail?id=42.
     */
    @GET("api/order/detail")
    suspend fun orderDetail(@Query("id") orderId: Int): NetworkResult<OrderDetailResponse>

    /**
     * Returns the same OrderDetailResponse type as orderDetail, so a caller can read the rated
     * order from the reply.
     */
    @POST("api/order/rate")
    suspend fun rateOrder(@Body request: RateOrderRequest): NetworkResult<OrderDetailResponse>

    @POST("api/device/check")
    suspend fun checkDevice(@Body request: CheckDeviceRequest): NetworkResult<CheckDeviceResponse>

    @POST("api/feedback")
    suspend fun sendFeedback(@Body request: FeedbackRequest): NetworkResult<FeedbackResponse>

    /**
     * Shares FeedbackResponse with sendFeedback, so one handler can serve both.
     */
    @POST("api/feedback/incomplete-reason")
    suspend fun sendIncompleteReason(@Body request: IncompleteReasonRequest): NetworkResult<FeedbackResponse>

    @Multipart
    @POST("api/upload")
    suspend fun submit(
        @Part("app_id") appId: RequestBody,
        @Part("device_id") deviceId: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): NetworkResult<UploadBatchResponse>
}
