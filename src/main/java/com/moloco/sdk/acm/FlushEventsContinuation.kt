/*
 * Drains EventStore: every stored event, then every pending tag, goes through the event processor
 * one task at a time on the IO dispatcher.
 */
package com.moloco.sdk.acm

import com.moloco.sdk.acm.eventprocessing.EventProcessTask
import com.moloco.sdk.acm.eventprocessing.TagProcessTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun flushEvents() {
    for (event in EventStore.events) {
        withContext(
            context = Dispatchers.IO,
            block = EventProcessTask(event, EventStore.eventProcessor),
        )
    }
    for (tag in EventStore.pendingTags) {
        withContext(
            context = Dispatchers.IO,
            block = TagProcessTask(EventStore.eventProcessor, tag),
        )
    }
    // These lines are reached only if no task throws, so a failure leaves both lists intact.
    EventStore.events.clear()
    EventStore.pendingTags.clear()
}
