package app.ads6

import app.callbacks2.AdInstance

/**
 * Forwards every event-tracker call to [eventTracker].
 */
class DelegatingEventTracker(
    val repository: AdInstance,
    val eventTracker: MraidBridge
) : MraidBridge by eventTracker
