/*
 * Waits out an ad unit's minimum viewability duration, then reports a timer-triggered viewability
 * event.
 */
package app.ads6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class TimerCoroutine internal constructor(private val owner: AdOwner) {
    suspend fun run(scope: CoroutineScope) {
        // the configured duration is in seconds
        val minViewabilityDuration = (owner.state.adUnit?.minViewabilityDuration()?.toLong() ?: 0L) * 1000
        delay(minViewabilityDuration)
        // Reporting is skipped if the scope was cancelled during the wait.
        if (scope.isActive) {
            owner.viewabilityTracker.report(ViewabilityTrigger.TIMER, true)
        }
    }
}
