/*
 * Handles a resume action: passes RESUMED to the playback tracker's listener, then dispatches the
 * resume tracking event, which is null if no event is named "resume", with the service's ad
 * context.
 */
package app.ads6

class ResumeActionCoroutine(private val service: PlayerContainer) {
    operator fun invoke() {
        (service.playbackTracker.listener as com.google.firebase.messaging.o_2).x(PlayerState.RESUMED)
        OmidEventDispatcher.dispatchEvent(
            ResumeEvent.RESUME,
            service.trackingEvents.find { it.event == "resume" },
            service.adContext,
            service.trackingContext(),
            service.adCacheStore()
        )
    }
}
