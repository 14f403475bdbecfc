/*
 * Keeps one PlacementContext per placement key. Each context is created on first lookup as IDLE
 * with zero attempts and no job. resetPlacement cancels a key's repeat job and zeroes its
 * attempts, but leaves its state and flags as they are.
 */
package placement.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class PlacementFlowManager {
    val placements = mutableMapOf<String, PlacementContext>()

    /**
     * With SupervisorJob, one failing child does not cancel its siblings. Main.immediate runs work
     * at once when already on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun getPlacement(placementKey: String): PlacementContext {
        return placements.getOrPut(placementKey) {
            PlacementContext(
                state = PlacementState.IDLE,
                attempt = 0,
                repeatJob = null,
                isInRepeatCallback = false,
                hasRunOnce = false
            )
        }
    }

    companion object {
        /**
         * An unknown key returns without creating a context.
         */
        fun resetPlacement(flowManager: PlacementFlowManager, placementKey: String) {
            val placement = flowManager.placements[placementKey] ?: return
            placement.repeatJob?.cancel()
            placement.repeatJob = null
            placement.attempt = 0
        }
    }
}
