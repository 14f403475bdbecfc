package app.support.requests

import app.network.plugin.PluginConfigFunction
import app.support.api.SupportApi
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.BaseRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenResponse
import javax.inject.Inject

class SupportRepository @Inject constructor(
    val api: SupportApi
) : BaseRepository() {
    /**
     * This starts at 0, so the first call always reaches the network.
     */
    var lastCallMillis = 0L

    suspend fun saveDeviceToken(request: SaveDeviceTokenRequest): NetworkResult<SaveDeviceTokenResponse> {
        val now = System.currentTimeMillis()
        // Calls within 2000 ms return a synthetic success without updating the timestamp. For
        // example, a call at 10000 followed by one at 11500 skips the second call.
        if (now - lastCallMillis < 2000) {
            // Bỏ qua call để tránh spam, trả về success giả tạm
            return NetworkResult.Success(SaveDeviceTokenResponse(
                success = 200, message = "Debounced"
            ))
        }
        lastCallMillis = now

        return safeApiCall({ api.saveDeviceToken(request) }, PluginConfigFunction(9))
    }
}
