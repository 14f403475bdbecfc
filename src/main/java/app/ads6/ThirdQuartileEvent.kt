/*
 * Sends the third-quartile event: it dispatches this object to the media session only when one
 * exists, then always passes the tracking event, context, manager and identity to trackEvent.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent

internal data object ThirdQuartileEvent : VideoEvent("thirdQuartile") {
    override fun sendEvent(
        mediaAdSession: MediaAdSession?,
        trackingEvent2: TrackingEvent2?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: AdIdentity
    ) {
        if (mediaAdSession != null) {
            mediaAdSession.dispatchVideoEvent(this)
        }
        trackEvent(trackingEvent2, androidContext, omManager, identity, null, null)
    }

    override fun hashCode(): Int = -541631054

    override fun toString(): String = "ThirdQuartile"
}
