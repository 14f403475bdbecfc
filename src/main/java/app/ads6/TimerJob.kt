/*
 * Coroutine countdown that ticks every 16 ms while started, reporting progress and firing the
 * supplier once on reaching zero.
 */
package app.ads6

import android.os.SystemClock
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.timerJob(timer: RetryTimer) {
    while (timer.state == LoadState.STARTED) {
        // For example, start 5000, lastTick 1000, accumulated 200 and now 3000 leave 5000 − 1800 =
        // 3200 remaining.
        timer.currentValue = max(
            timer.startValue - (SystemClock.uptimeMillis() - timer.lastTick - timer.accumulated), 0L
        )
        timer.callback?.onTick(timer.currentValue, timer.startValue)
        if (timer.currentValue == 0L) { // completed
            timer.state = LoadState.COMPLETED
            timer.supplier?.invoke()
            break
        }
        delay(16.milliseconds)
    }
}
