/*
 * Mutable per-key state of one placement: its state, attempt count, pending repeat job and two run
 * flags.
 */
package placement.flow

import kotlinx.coroutines.Job

data class PlacementContext(
    var state: PlacementState,
    var attempt: Int,
    var repeatJob: Job?,
    var isInRepeatCallback: Boolean,
    var hasRunOnce: Boolean
)
