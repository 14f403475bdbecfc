/*
 * Processes one pending tag with the shared event processor on the IO dispatcher, suspending the
 * caller until the task finishes.
 */
package com.moloco.sdk.acm

import com.moloco.sdk.acm.eventprocessing.TagProcessTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendTagEvents(pendingTag: PendingTag) {
    withContext(
        context = Dispatchers.IO,
        block = TagProcessTask(EventStore.eventProcessor, pendingTag),
    )
}
