/*
 * Represents the first-quartile video progress event and runs its side effects when triggered.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent

class FirstQuartileEvent(name: String) : VideoEvent(name) {

    /**
     * Any FirstQuartileEvent equals any other whatever its name, so hashCode returns one constant
     * to stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is FirstQuartileEvent
    }

    companion object {
        val FIRST_QUARTILE = FirstQuartileEvent("firstQuartile")
    }

    override fun toString(): String {
        return "FirstQuartile"
    }

    override fun hashCode(): Int {
       return 1356419579
    }

    override fun trigger(
        session: MediaAdSession?,
        trackingEvent: TrackingEvent2?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: AdIdentity
    ) {
        // Session dispatch is skipped when there is no session, but tracking is still sent,
        // without icon click data.
        session?.dispatchVideoEvent(this)
        sendTracking(trackingEvent, androidContext, omManager, identity, iconClickThroughUrl = null, iconClickTypes = null)
    }
}
