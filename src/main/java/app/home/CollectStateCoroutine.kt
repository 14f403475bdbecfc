/*
 * Collects the sketch repository's observed items through FlowUtils.stateIn into a
 * FlowCollectorAdapter bound to the view model.
 */
package app.home

import androidx.lifecycle.i0_2
import app.compose.font.FlowCollectorAdapter
import flow.FlowUtils

suspend fun CollectStateCoroutine(viewModel: FavouriteViewModel) {
    FlowUtils.stateIn(
        i0_2.a(viewModel.sketchRepository.observeItems()),
        i0_2.l(viewModel)
    )
        .collect(FlowCollectorAdapter(viewModel, 4))
}
