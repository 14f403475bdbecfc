package com.fenviren.handler

import com.fenviren.model.Event

/** Where the tracker keeps its events until they are sent: newline-separated JSON lines. */
interface LocalStorageHandler {
    /** Stores one event; returns the stored count, or 0 when the event could not be saved. */
    fun saveEvent(event: Event?): Int

    /** Stores newline-separated events; returns the stored count. */
    fun saveEvents(eventsToSave: String): Int

    val eventCount: Int

    fun peekEvents(): String?

    /** Takes the stored events out of storage, as one newline-separated string. */
    fun getAndClearEvents(): String?
}
