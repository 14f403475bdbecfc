/*
 * Asks the support server for this device's request status, keyed by its Android ID, and mirrors
 * the answer into the shared PrepareViewModel. launchStatusUpdate is called only when the status
 * actually changes. A failed call resets the status without notifying anyone.
 */
package app.home

import android.provider.Settings
import com.evnelia.sketch.ardrawing.trace.anime.paint.MainApplication
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.MyRequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport.CheckDeviceRequest

class CheckDeviceStatus(
    private val viewModel: PrepareViewModel
) {
    suspend fun run() {
        val androidId = Settings.Secure.getString(MainApplication.instance!!.contentResolver, Settings.Secure.ANDROID_ID)
        val request = CheckDeviceRequest(androidId)
        val response = viewModel.customerSupportRepository.safeApiCall({
            viewModel.customerSupportRepository.checkDeviceRequest(request)
        }, { it })
        if(response is NetworkResult.Success){
            val status =response.data.data?.status
            // Codes 0, 1 and 2 map to the three statuses. A missing status or any other code, such
            // as 5, counts as NO_REQUEST.
            val newStatus = when(status) {
                0 -> MyRequestStatus.NO_REQUEST
                1 -> MyRequestStatus.IN_PROGRESS
                2 -> MyRequestStatus.DONE
                else -> MyRequestStatus.NO_REQUEST
            }
            if(viewModel.requestStatus != newStatus) {
                viewModel.requestStatus = newStatus
                viewModel.launchStatusUpdate(newStatus)
            }
        } else {
            // This resets the status but skips launchStatusUpdate, so listeners hear nothing of
            // the failure.
            viewModel.requestStatus = MyRequestStatus.NO_REQUEST
        }
    }
}
