/*
 * Submits a new request list to the fragment's adapter and shows either the empty placeholder or
 * the list, never both.
 */
package requests

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.SketchRequest

class RequestListUpdater(private val owner: RequestsFragment) {
    fun update(items: List<SketchRequest>) {
        owner.requestAdapter.submitList(items)
        val isEmpty = items.isEmpty()
        owner.binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        owner.binding.rvRequests.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }
}
