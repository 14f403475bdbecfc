/*
 * Media-capable ad session that adds video event reporting to the base session. Starting the video
 * fires a session event, and each video event is sent in its own coroutine on the base scope.
 */
package app.ads6

import app.callbacks.VideoEvent
import app.video.AdVideoView
import com.iab.omid.library.chartboost.adsession.AdEvents
import com.iab.omid.library.chartboost.adsession.AdSession
import com.iab.omid.library.chartboost.adsession.media.MediaEvents
import kotlinx.coroutines.launch

internal class MediaAdSession(
    manager: OmidManager,
    adSession: AdSession,
    adEvents: AdEvents,
    val mediaEvents: MediaEvents,
    videoView: AdVideoView
) : AdSessionBase(manager, adSession, adEvents, videoView) {

    override fun startVideo() {
        fire(SessionEvent.STARTED_VIDEO)
    }

    fun dispatchVideoEvent(videoEvent: VideoEvent) {
        // Events that arrive while the session is inactive are dropped, not queued.
        if (!active) return

        scope.launch {
            sendVideoEvent(videoEvent, this@MediaAdSession)
        }
    }
}
