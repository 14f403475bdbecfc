/*
 * Turns values from the requests screen into UI actions, with one callback class serving two roles
 * picked by its constructor's kind.
 */
package requests

import android.view.View
import androidx.core.os.bundleOf
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.RequestStatus
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest
import app.dialog.PromoDialogFragment
import helpers.postFragmentResult
import helpers.showSavedToast

// kind 0 handles a click on a request item, any other kind handles the loading state
class RequestObserver(private val owner: RequestsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value of any other type throws ClassCastException here, so kind 0 must only
                // receive requests.
                val request = value as SketchRequest
                when (request.status) {
                    RequestStatus.COMPLETED -> {
                        // Completed requests post a result for the details destination, keyed
                        // "orderId" with the request id.
                        owner.postFragmentResult(R.id.orderDetailsFragment, bundleOf("orderId" to request.id))
                    }
                    RequestStatus.REQUEST, RequestStatus.IN_PROGRESS -> {
                        // Pending or in-progress requests open a dialog instead of details.
                        PromoDialogFragment().show(owner.childFragmentManager, "InProgressOrderDialog")
                    }
                    RequestStatus.ERROR -> owner.showSavedToast()
                }
            }
            else -> {
                val isLoading = value as Boolean
                // The central spinner stays hidden while the swipe indicator spins, so
                // loading=true with isRefreshing=true gives GONE and only one indicator shows.
                owner.binding.progressBar.visibility = if (isLoading && !owner.binding.swipeRefresh.isRefreshing) View.VISIBLE else View.GONE
                if (!isLoading) {
                    // Ending a load also stops the swipe indicator that the refresh gesture
                    // started.
                    owner.binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }
}
