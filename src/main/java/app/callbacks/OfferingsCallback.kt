package app.callbacks

import app.home.IapBasicViewModel
import app.home.IapOnePackNoAdViewModel
import app.home.IapViewModel
import app.home.PaywallViewModel
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.offerings.QOfferings
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback

/**
 * Hands the store's offerings to the paywall view model [target] that asked for them, and ends its
 * loading state; an error ends loading and leaves the offerings as they were. [kind] names the
 * asking view model's request and does not change what is done.
 */
class OfferingsCallback(val target: Any?, val kind: Int) : QonversionOfferingsCallback {

    override fun onSuccess(offerings: QOfferings) {
        val available = offerings.availableOfferings
        when (val viewModel = target) {
            is IapBasicViewModel -> viewModel.offerings.value = available
            is IapOnePackNoAdViewModel -> viewModel.offerings.value = available
            is IapViewModel -> viewModel.offerings.value = available
            is PaywallViewModel -> viewModel.packsState.value = available
        }
        onDone()
    }

    override fun onError(error: QonversionError) = onDone()

    private fun onDone() {
        when (val viewModel = target) {
            is IapBasicViewModel -> viewModel.loading.value = false
            is IapOnePackNoAdViewModel -> viewModel.loading.value = false
            is IapViewModel -> viewModel.loading.value = false
            is PaywallViewModel -> viewModel.isLoading.value = false
        }
    }
}
