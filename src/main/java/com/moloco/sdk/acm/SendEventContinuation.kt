/*
 * Processes one event record with the shared event processor on the IO dispatcher, suspending the
 * caller until the task finishes.
 */
package com.moloco.sdk.acm

import com.moloco.sdk.acm.eventprocessing.EventProcessTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendEvent(eventRecord: EventRecord) {
    withContext(
        context = Dispatchers.IO,
        block = EventProcessTask(eventRecord, EventStore.eventProcessor),
    )
}
