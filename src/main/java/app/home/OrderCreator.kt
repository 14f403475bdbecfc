/*
 * Builds an order request from the chosen style name, difficulty and this device's Android ID,
 * sends it through the repository, and reports the outcome as a Boolean on the view model's event
 * channel: true on success, false on an error or exception.
 */
package app.home

import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.OrderCreateRequest

class OrderCreator(private val viewModel: RequestOrderViewModel, private val text : String?) {
    suspend fun create() {
        val listStyle = viewModel.selectedStyleName()
        // With no difficulty selected, the request uses difficulty id 1.
        val difficult = viewModel.difficultyState.value?.id ?: 1
        val androidId = Settings.Secure.getString(
            MainApplication.instance!!.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val request = OrderCreateRequest(
            appId = 225,
            name = listStyle,
            deviceId = androidId,
            detail = text.orEmpty(),
            metadata = "",
            difficulty = difficult
        )

        // A Loading result sends no event at all.
        when (val result = viewModel.repository.createOrder(request)) {
            is NetworkResult.Loading -> {
            }
            is NetworkResult.Success -> {
                viewModel.events.send(true)
            }
            is NetworkResult.Error, is NetworkResult.Exception -> {
                // Handle error
                viewModel.events.send(false)
            }
        }
    }
}
