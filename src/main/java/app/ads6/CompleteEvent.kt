/*
 * A single shared video event that, when tracked, hands itself to the media session if one exists,
 * then reports itself with no extra data. reportEvent still runs when webViewAd is null.
 */
package app.ads6

import android.content.Context
import app.callbacks.VideoEvent

object CompleteEvent : VideoEvent("complete") {
    override fun track(
        webViewAd: MediaAdSession?,
        apiEnvironment: AdSessionContext2?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: AdIdentity,
    ) {
        webViewAd?.dispatchVideoEvent(this)
        reportEvent(apiEnvironment, androidContext, omManager, identity, null, null)
    }

    /**
     * Any CompleteEvent is equal to this one, and as an object only one exists, so a constant
     * hashCode is consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CompleteEvent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = -848642415

    override fun toString(): String = "Complete"
}
