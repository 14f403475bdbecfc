/*
 * Shared entry point that runs a video event's dispatch on the IO dispatcher. It passes along the
 * stored media session and the application context, and logs errors instead of rethrowing them.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object OmidEventDispatcher {

    val scope = CoroutineScope(Dispatchers.IO)

    var sessionManager: RequestExecutor? = null

    /**
     * Read inside the coroutine rather than at call time, so it uses whichever session is stored
     * when the coroutine runs.
     */
    var mediaEvents: MediaAdSession? = null

    fun dispatchEvent(
        eventType: VideoEvent,
        trackingEvent: TrackingEvent?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: AdIdentity
    ) {
        scope.launch {
            try {
                // Swallow the error in the launched coroutine
                with(androidContext.applicationContext) {
                    eventType.dispatch(mediaEvents, trackingEvent, this, omManager, identity)
                }
            } catch (e: Exception) {
                Logger2.error("Error tracking VAST event ${eventType.name}: ${e.message}", e)
            }
        }
    }
}
