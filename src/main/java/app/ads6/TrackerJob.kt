package app.ads6

import androidx.media3.exoplayer.ExoPlayer
import app.common.BaseModel
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Polls every 50 ms while the scope is active. Each event fires at most once.
 */
private suspend fun CoroutineScope.trackerJob(trackerState: com.moloco.sdk.internal.services.encryption.a_2) {
    while (isActive) {
        val playback = (trackerState.b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f_2).b as MediaPlayback
        val player: ExoPlayer? =
            ((playback.controller.playerHolder as com.google.firebase.messaging.o_2).d as BaseModel).currentPlayer()
        // calculate invariants, used in all occurrences
        val currentTime = player?.currentPosition?.coerceAtLeast(0L) ?: 0L
        // Duration is floored at 1 ms to avoid dividing by zero. For example, 2500 ms of 10000 ms
        // gives 0.25.
        val progress = currentTime.toDouble() / playback.controller.durationMs().coerceAtLeast(1L)
        val processed = trackerState.f as LinkedHashSet<TrackedEvent>
        // events that have not been fired yet
        val events = (trackerState.c as ArrayList<TrackedEvent>).filterNot(processed::contains)

        events.forEach { event ->
            val isReady = when (val target = event.target) {
                // If invariant 'progress' reaches calculated target, event is reached
                is Fraction -> progress >= target.fraction
                // If invariant 'currentTime' reaches calculated target, event is reached
                is TimeMs -> currentTime >= target.millis
            }
            if (isReady) {
                // Recording the event first means no later pass or re-entrant call fires it again.
                processed.add(event) // enqueue as processed before triggering said event
                event.onReached() // fire event
            }
        }
        delay(50.milliseconds)
    }
}
