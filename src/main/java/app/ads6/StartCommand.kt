package app.ads6

import android.content.Context
import app.callbacks.VideoEvent
import eg.G_2

/**
 * Start tracking event. When the session is enabled, launches a [VolumeCoroutine]
 * with the ad duration and initial volume read from the event parameters.
 */
class StartCommand(name: String) : VideoEvent(name) {
    /**
     * All StartCommand instances compare equal whatever their name, and the constant hashCode
     * keeps that consistent.
     */
    override fun equals(other: Any?): Boolean = other is StartCommand
    override fun hashCode(): Int = 1826092554
    override fun toString(): String = "Start"

    override fun execute(
        v: MediaAdSession?,
        event: TrackingEvent2?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: AdIdentity,
    ) {
        // Durations below one second fall back to 30 seconds.
        val adDuration = ((event?.params?.get("duration") as? Float) ?: 0f)
            .let { if (it < 1f) 30f else it }
        // A missing or non-Float volume means full volume, and values outside 0 to 1 are clamped
        // below, e.g. 1.5 becomes 1.
        val initialVolume = (event?.params?.get("volume") as? Float) ?: 1f

        v?.let { session ->
            if (session.enabled) {
                val timer = VolumeCoroutine(
                    session,
                    adDuration.coerceAtLeast(0f),
                    initialVolume.coerceIn(0f, 1f),
                    null,
                )
                G_2.C(session.scope, null, null, timer, 3)
            }
        }

        // Tracking runs even when the session is null or disabled.
        track(event, androidContext, omManager, identity, collectionPosition = null, collectionSize = null)
    }

    companion object {
        @JvmField
        val START: StartCommand = StartCommand("start")
    }
}
