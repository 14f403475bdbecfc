/*
 * Sends the number of items with isSelectedSafe true through the view model's event channel.
 */
package app.home

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.PackModelOB

class CountSelectedPacks(
    private val items: ArrayList<PackModelOB>,
    private val viewModel: SearchViewModel2
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(items.count { it.isSelectedSafe })
    }
}
