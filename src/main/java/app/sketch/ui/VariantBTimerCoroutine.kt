/*
 * Counts recording time once per second until its coroutine is cancelled. It stores the count in
 * pendingCount and shows it on buttonStopRecord when the binding type matches.
 */
package app.sketch.ui

import databinding.FragmentSketchVariantBBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import kotlinx.coroutines.delay

suspend fun variantBTimer(fragment: SketchVariantBFragment) {
    while (true) {
        delay(1000)
        fragment.pendingCount++
        val sec = fragment.pendingCount % 60
        // For example, 3725 seconds gives sec 5, min2 62, min 2 and hour 1.
        val min2 = fragment.pendingCount / 60
        val min = min2 % 60
        val hour = min2 / 60
        (fragment.binding as? FragmentSketchVariantBBinding)?.buttonStopRecord?.setText(
            fragment.getString(R.string.studio_recording_value, hour, min, sec)
        )
    }
}
