/*
 * Reports video playback position for the tracker's current ad unit at a fixed interval until its
 * coroutine is cancelled.
 */
package app.ads6

import kotlinx.coroutines.delay
import org.json.JSONObject

class PlaybackTimeReporter internal constructor(
    private val delayMillis: Long,
    private val tracker: VideoTracker
) {
    suspend fun run() {
        while (true) {
            // The loop ends only through cancellation, which delay checks on each tick.
            delay(delayMillis)

            // Ticks with no ad unit are skipped without reporting.
            val adUnit = tracker.adUnit ?: continue

            // Milliseconds become seconds; for example, 2500 ms gives 2.5.
            val currentSeconds: Float = tracker.videoProgress.currentPosition() / 1f / 1000
            val totalSeconds: Float = adUnit.durationMs / 1f / 1000

            val eventSender = adUnit.eventSender
            if (eventSender != null) {
                val webView = adUnit.adView?.webView
                val data = JSONObject().apply { put("seconds", currentSeconds) }.toString()
                eventSender.sendEvent("playbackTime", data, webView, adUnit.location, adUnit.adTypeName)
            }
            // The unit's playback update runs on every tick, even when there is no event sender.
            adUnit.updatePlaybackTime(totalSeconds, currentSeconds)
        }
    }
}
