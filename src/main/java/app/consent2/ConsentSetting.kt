/*
 * Forwards every MraidBridge call to one event tracker fetched from TrackerRegistry when the
 * object is built. Subclasses set source and consentValue in their init blocks and expose value as
 * a typed read of consentValue.
 */
package app.consent2

import app.ads6.EventType
import app.ads6.MraidBridge
import app.ads6.RequestData
import app.ads6.ResponseData
import app.ads6.TrackerRegistry
import app.ads6.TrackingEvent

abstract class ConsentSetting : MraidBridge {
    private val eventTracker: MraidBridge = TrackerRegistry.instance.container.trackingComponent().eventTracker()
    override fun wrapEvent(e: TrackingEvent): TrackingEvent = eventTracker.wrapEvent(e)
    override fun track(type: String, location: String) {
        eventTracker.track(type, location)
    }

    override fun convertSize(r: RequestData): RequestData = eventTracker.convertSize(r)
    override fun resolveEvent(e: TrackingEvent): TrackingEvent = eventTracker.resolveEvent(e)
    override fun applyState(r: ResponseData): ResponseData = eventTracker.applyState(r)
    override fun handleEvent(e: TrackingEvent): TrackingEvent = eventTracker.handleEvent(e)

    var source: String = String()
    var consentValue: Any = ""
    abstract val value: Any
    /**
     * Passes a CREATION_ERROR event for s through wrapEvent. The exception thrown next is caught
     * at once, so reportError never throws and only prints a stack trace.
     */
    fun reportError(s: String?) {
        try {
            val event = TrackingEvent(EventType.CREATION_ERROR, s ?: "no message","", "")
            wrapEvent(event)
            throw Exception(s)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun report(event: TrackingEvent) = eventTracker.report(event)
}
