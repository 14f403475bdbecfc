/*
 * Reports the remaining time and a copy of states to onTick once per tickMillis until the flow
 * finishes, the deadline passes or scope is cancelled.
 */
package ads.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun SplashAdController.tickLoopCoroutine(scope: CoroutineScope) {
    while (scope.isActive) {
        if (finished.get()) break

        val remaining = remainingMillis()
        onTick(
            remaining,
            states.toMap(),
        )

        // The zero-remaining tick is still reported once before the loop stops.
        if (remaining <= 0L) break

        delay(tickMillis)
    }
}
