/*
 * Sends why a sketch was left unfinished as an IncompleteReasonRequest, tagged with the device's
 * Android ID, through the main view model's support repository.
 */
package app.home

import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.IncompleteReasonRequest
import kotlinx.coroutines.CoroutineScope

internal class SubmitIncompleteReasonCoroutine(
    private val viewModel: MainViewModel,
    private val reason: String,
    private val detail: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val customerSupportRepository = viewModel.customerSupportRepository
        val context = MainApplication.Companion.instance!!
        val deviceID = Settings.Secure.getString(context.getContentResolver(), "android_id")
        // The detail argument is the picture path that the view model's submitIncompleteReason
        // passes in. The arguments are positional, so reordering them changes which field each
        // value fills.
        val request: IncompleteReasonRequest = IncompleteReasonRequest(225, reason, detail, 0, 0, deviceID)
        customerSupportRepository.submitIncompleteReason(request)
    }
}
