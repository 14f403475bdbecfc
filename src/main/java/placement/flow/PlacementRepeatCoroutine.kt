/*
 * Calls onTrigger up to totalRepeat times, once after each delay. It stops early when the scope is
 * no longer active or the placement has left ACTIVE. For example, with totalRepeat 3 and delay
 * 1000, it triggers indexes 0, 1 and 2 at about 1, 2 and 3 seconds, then resets.
 */
package placement.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun repeatPlacement(
    scope: CoroutineScope,
    totalRepeat: Int,
    delayMillis: Long,
    cfg: PlacementContext,
    onTrigger: (Int) -> Unit,
    flowManager: PlacementFlowManager,
    placementKey: String,
) {
    var index = 0
    // A totalRepeat of zero or less waits for nothing and triggers nothing.
    while (index < totalRepeat) {
        delay(delayMillis)
        if (!scope.isActive) return
        if (cfg.state != PlacementState.ACTIVE) return
        // The last trigger and the reset run under the same lock on cfg.
        synchronized(cfg) {
            onTrigger.invoke(index)
            if (index == totalRepeat - 1) {
                PlacementFlowManager.resetPlacement(flowManager, placementKey)
            }
        }
        index++
    }
}
