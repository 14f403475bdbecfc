/*
 * Adds one second to the fragment's elapsedSeconds each second in an endless loop, until the
 * coroutine is cancelled. Each tick writes the elapsed time as hours, minutes and seconds onto the
 * stop-record button.
 */
package app.sketch.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchFragment
import kotlinx.coroutines.delay

suspend fun SketchTimerCoroutine(fragment: SketchFragment) {
    while (true) {
        delay(1000)
        fragment.elapsedSeconds++
        val hours = fragment.elapsedSeconds / 3600
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
        val minutes = (fragment.elapsedSeconds % 3600) / 60
        val seconds = fragment.elapsedSeconds % 60
        // When binding is null, the label update is skipped but counting goes on.
        fragment.binding?.buttonStopRecord?.text = fragment.getString(R.string.timer_format, hours, minutes, seconds)
    }
}
