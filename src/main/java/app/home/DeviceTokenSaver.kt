/*
 * Sends the device token request through the customer support repository; any exception is printed
 * and swallowed, so callers never see a failure.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.SaveDeviceTokenRequest

class DeviceTokenSaver(
    private val viewModel: MainViewModel,
    private val request: SaveDeviceTokenRequest
) {
    suspend fun save() {
        try {
            viewModel.customerSupportRepository.saveDeviceToken(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
