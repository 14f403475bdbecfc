/*
 * Impression video event: tracking dispatches it to the media session when one exists, then calls
 * track with the contexts, measurement manager, identity and two nulls.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent

data object ImpressionEvent : VideoEvent("impression") {
    override fun trackEvent(mediaSession: MediaAdSession?, sessionContext: AdSessionContext2?, androidContext: Context, omManager: OpenMeasurementManager, identity: AdIdentity) {
        mediaSession?.dispatchVideoEvent(ImpressionEvent)
        track(sessionContext, androidContext, omManager, identity, null, null)
    }

    override fun toString(): String = "Impression"
}
