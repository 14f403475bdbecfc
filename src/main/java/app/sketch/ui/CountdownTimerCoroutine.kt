package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantAFragment
import kotlinx.coroutines.delay

/**
 * Loops until the coroutine is cancelled, adding one to pendingCount each second.
 */
suspend fun countdownTimerCoroutine(parent: SketchVariantAFragment) {
    delay(1000)
    while (true) {
        // Shown as hours, minutes and seconds. For example, 3725 gives 1, 2 and 5. The labels are
        // skipped while the binding is null.
        val seconds = ++parent.pendingCount
        // hours, minutes, seconds
        val text = parent.getString(
            R.string.format_timer_format,
            seconds / 60 / 60,
            seconds / 60 % 60,
            seconds % 60
        )

        parent.binding.apply {
            tvTimer.text = text
            tvRecordDuration.text = text
        }

        delay(1000)
    }
}
