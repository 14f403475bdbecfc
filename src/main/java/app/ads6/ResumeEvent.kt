/*
 * Video resume event that forwards itself to an optional media session and then fires its tracking
 * event.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent

class ResumeEvent(id: String) : VideoEvent(id) {
    override fun track(
        mediaAdSession: MediaAdSession?,
        trackingEvent: TrackingEvent2?,
        context: Context,
        openMeasurementManager: OpenMeasurementManager,
        adIdentity: AdIdentity
    ) {
        mediaAdSession?.dispatchVideoEvent(this)
        fireEvent(trackingEvent, context, openMeasurementManager, adIdentity, null, null)
    }

    /**
     * Equality ignores the id, so every ResumeEvent equals every other; the constant hash below
     * keeps hashCode consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResumeEvent) return false
        return true
    }

    override fun hashCode(): Int {
        return 732351365
    }

    override fun toString(): String {
        return "Resume"
    }

    companion object {
        val RESUME = ResumeEvent("resume")
    }
}
