/*
 * Singleton click event: it forwards itself to the media session if there is one, then always
 * records tracking with both extra arguments null. Every ClickEvent compares equal.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent

object ClickEvent : VideoEvent("click") {

    override fun dispatch(
        mediaEvents: MediaAdSession?,
        trackingEvent: TrackingEvent?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: AdIdentity
    ) {
        // A null session skips only the measurement event; the tracking call below still runs.
        mediaEvents?.dispatchVideoEvent(this)
        track(trackingEvent, androidContext, omManager, identity, null, null)
    }

    override fun equals(other: Any?): Boolean = this === other || other is ClickEvent

    override fun hashCode(): Int = 1811085104

    override fun toString(): String = "Click"
}
