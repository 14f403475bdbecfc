package com.fenviren.handler.impl

import androidx.datastore.preferences.core.PreferenceDataStoreFactory as PreferenceStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx3.SchedulerCoroutineDispatcher as DispatcherContextElement
import logging.Logger2
import logging.LoggerFactory
import androidx.datastore.preferences.core.Preferences.Key as PreferencesKey
import io.reactivex.rxjava3.core.Single
import rxstore.ScopedDataStore
import io.reactivex.rxjava3.schedulers.Schedulers
import android.text.TextUtils as TextUtil
import android.content.Context
import com.fenviren.handler.LocalStorageHandler
import com.fenviren.model.Event
import com.fenviren.utils.EventSizeUtil
import com.fenviren.utils.ObjectMapperUtil
import com.fenviren.utils.ThreadUtil
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import java.util.regex.Pattern
import java.util.stream.Collectors

/**
 * Implementation of LocalStorageHandler using DataStore preferences.
 * Stores events as newline-separated JSON strings.
 */
class EventStorageHandler(context: Context, maxEvents: Int) : LocalStorageHandler {
    private val dataStore: ScopedDataStore

    private val MAX_EVENTS_STORED: Int

    /**
     * A single thread runs the save, peek, clear and refresh tasks one at a time, in the order
     * they are submitted.
     */
    private val storageExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    // Cache for event count to avoid blocking reads
    private val cachedEventCount = AtomicInteger(0)


    init {
        val ioScheduler = Schedulers.io()
        val scope = CoroutineScope(
            DispatcherContextElement(ioScheduler).plus(SupervisorJob())
        )
        val delegate = PreferenceStoreFactory.create(null, ArrayList(), scope) {
            // The store lives at filesDir/datastore/fenviren_events.preferences_pb.
            File(context.applicationContext.filesDir, "datastore/$FILE_NAME.preferences_pb")
        }
        dataStore = ScopedDataStore(delegate, scope)

        MAX_EVENTS_STORED = maxEvents

        // Initialize cache off the calling thread to avoid contention during construction.
        refreshEventCountAsync()
    }

    /*
        Saves an event to DataStore storage.
     * @param event the event data
     */
    override fun saveEvent(event: Event?): Int {
        try {
            // Serialize event to JSON string
            if (event == null) {
                log.error("Cannot save null event")
                return 0
            }

            // Returns 0 on a null event, a null or suspect serialization, or any thrown error.
            // Otherwise it returns the cached count from saveEvents.
            val jsonEvent = Event.toCompactStringEvent(event)

            if (jsonEvent == null) {
                log.errorValue(
                    event,
                    "CRITICAL: Event serialization returned null. Event: {}"
                )
                return 0
            }

            // Verify JSON is not empty or malformed
            if (!jsonEvent.contains("event_name")) {
                log.errorFormat(
                    "CRITICAL: Event may be malformed. Original Event: {}, JSON: {}",
                    event,
                    jsonEvent
                )
                return 0
            }

            return saveEvents(jsonEvent)
        } catch (e: Throwable) {
            log.errorFormat(
                "CRITICAL: Error in saveEvent ({}): {}",
                e.javaClass.getName(),
                e.message
            )
            return 0
        }
    }

    override fun saveEvents(eventsToSave: String): Int {
        ThreadUtil.warnIfMainThread("EventStorageHandler.saveEvents")

        // The write runs on the single storage thread, so this call returns without waiting for
        // it.
        storageExecutor.execute(Runnable { saveEventsAsync(eventsToSave) })

        // Return cached count immediately - actual save happens async
        return cachedEventCount.get()
    }

    /**
     * Async worker for saveEvents - executes reactive DataStore operations on background thread.
     * Uses DataStore's reactive API (Single + Schedulers.io) for proper threading.
     * New events are merged with the stored ones, newest first, and the list is capped at MAX_EVENTS_STORED.
     *
     * @param eventsToSave JSON string of events to save
     */
    private fun saveEventsAsync(eventsToSave: String) {
        try {
            dataStore
                .edit { preferences ->
                    val currentEvents = preferences.get(EVENTS_KEY)

                    val combinedEvents = ArrayList<String>()
                    // This is the same list object as combinedEvents, so it sees every event added
                    // below, and the re-sort at 165 sorts the merged list.
                    var orderedEvents: List<String> = combinedEvents
                    ArrayList<String>()
                    ArrayList<String>()

                    var oldestNewEvent = ""
                    val newestStoredEvent: String

                    if (!TextUtil.isEmpty(currentEvents)) {
                        // Pattern.split drops trailing empty strings, so a stored value ending in
                        // a newline adds no blank event. Index 0 is the newest stored event
                        // because the list is kept newest first.
                        val storedEvents = Arrays.asList(*Pattern.compile(DELIMITER).split(currentEvents!!))
                        newestStoredEvent = if (!storedEvents.isEmpty()) storedEvents[0] else ""
                        combinedEvents.addAll(storedEvents)
                    } else {
                        newestStoredEvent = ""
                    }

                    if (!TextUtil.isEmpty(eventsToSave)) {
                        // A batch may hold several newline-separated events in any order, so it is
                        // sorted by timestamp, newest first, before being put at the front.
                        var newEvents: List<String> = Arrays.asList(*Pattern.compile(DELIMITER).split(eventsToSave))
                        if (newEvents.size > 1) {
                            // Newest first
                            newEvents = newEvents.stream()
                                .sorted { first, second ->
                                    ObjectMapperUtil.extractTs(second).compareTo(ObjectMapperUtil.extractTs(first))
                                }
                                .collect(Collectors.toList())
                        }
                        if (!newEvents.isEmpty()) {
                            oldestNewEvent = newEvents[newEvents.size - 1]
                        }
                        // New events go ahead of the stored ones. This only yields a newest-first
                        // list when every new event is newer than every stored one.
                        combinedEvents.addAll(0, newEvents)
                    }

                    // New and stored events overlap in time, so the whole list has to be re-sorted
                    if (ObjectMapperUtil.extractTs(newestStoredEvent) >= ObjectMapperUtil.extractTs(oldestNewEvent)) {
                        orderedEvents = orderedEvents.stream()
                            .sorted { first, second ->
                                ObjectMapperUtil.extractTs(second).compareTo(ObjectMapperUtil.extractTs(first))
                            }
                            .collect(Collectors.toList())
                    }

                    val size = orderedEvents.size
                    // Nothing was stored and nothing new arrived, so the original preferences are
                    // returned unchanged.
                    if (size == 0) {
                        cachedEventCount.set(0)
                        return@edit Single.just(preferences)
                    }

                    // The list is newest first, so trimming the tail drops the oldest events. With
                    // 120 events and a cap of 100, the 20 oldest are dropped.
                    if (size > MAX_EVENTS_STORED) {
                        // The logged values are the dropped count, the size before trimming, and
                        // the cap.
                        log.warnArgs(arrayOf<Any?>(size - MAX_EVENTS_STORED, size, MAX_EVENTS_STORED))
                        orderedEvents = orderedEvents.subList(0, MAX_EVENTS_STORED)
                    }

                    val newEvents = orderedEvents.joinToString(DELIMITER)

                    val mutablePreferences = preferences.toMutablePreferences()
                    mutablePreferences.set(EVENTS_KEY, newEvents)
                    cachedEventCount.set(orderedEvents.size)
                    Single.just(mutablePreferences)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { _ ->
                        log.debugValue(cachedEventCount.get(), "Successfully saved events. Total count: {}")
                    },
                    { e ->
                        log.errorValue(e.message, "saveEvents Exception: {}")
                        e.printStackTrace()
                    }
                )
        } catch (e: Throwable) {
            log.errorFormat(
                "saveEvents Exception ({}): {}",
                e.javaClass.getName(),
                e.message
            )

            e.printStackTrace()
        }
    }


    override val eventCount: Int
        /**
         * Get current event count from cache (non-blocking).
         * The cache is updated asynchronously whenever events are modified.
         *
         * @return Current number of events
         */
        get() {
            // Return cached value (non-blocking)
            // Cache is updated asynchronously when events are modified
            return cachedEventCount.get()
        }

    override fun peekEvents(): String? {
        log.warn("peekEvents() is deprecated - use peekEventsAsync() with callback instead")
        ThreadUtil.warnIfMainThread("EventStorageHandler.peekEvents")

        // The subscriber fills this on an io thread while the caller waits on the latch for at
        // most 300 ms.
        val result = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)

        try {
            dataStore.data().firstOrError()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { preferences ->
                        val events = preferences.get(EVENTS_KEY)
                        if (events == null) {
                            result.set(null)
                        } else {
                            val allEvents = Arrays.asList(*Pattern.compile(DELIMITER).split(events))
                            val totalSize = allEvents.size
                            val dispatchCount = Math.min(
                                EventSizeUtil.getMaxEventsUnderSizeLimit(allEvents),
                                totalSize
                            )
                            // An empty string here means events exist but none fits the size
                            // limit, while null means nothing is stored. Callers can tell the two
                            // apart.
                            if (dispatchCount == 0) {
                                log.warnValue(totalSize, "PEEK: All {} events exceed MAX_FLUSH_SIZE limit")
                                result.set("")
                            } else {
                                result.set(allEvents.subList(0, dispatchCount).joinToString(DELIMITER))
                            }
                        }
                        latch.countDown()
                    },
                    { e ->
                        log.errorValue(e.message, "peekEvents Exception: {}")
                        e.printStackTrace()
                        latch.countDown()
                    }
                )

            if (!latch.await(300L, TimeUnit.MILLISECONDS)) {
                log.warn("peekEvents timeout after 300ms")
            }

            // After a timeout, whatever the subscriber has set so far is returned, which is null
            // if it has not run yet.
            return result.get()
        } catch (e: Throwable) {
            log.errorFormat(
                "peekEvents Exception ({}): {}",
                e.javaClass.getName(),
                e.message
            )

            e.printStackTrace()
            return null
        }
    }


    /**
     * Get JSON string containing events for transmission and clear them from storage.
     * @return newline-separated events, an empty string if none fit the size limit,
     * or null if nothing is stored or on error
     *
     * DEPRECATED: Use getAndClearEventsAsync(Consumer<String>) instead to avoid ANRs.
     * This method should not be used from Main thread.
     */
    override fun getAndClearEvents(): String? {
        log.warn("getAndClearEvents() is deprecated - use getAndClearEventsAsync() with callback instead")
        ThreadUtil.warnIfMainThread("EventStorageHandler.getAndClearEvents")

        val resultRef = AtomicReference<String?>(null)
        val latch = CountDownLatch(1)

        try {
            dataStore
                .edit { preferences ->
                    val mutablePreferences = preferences.toMutablePreferences()

                    val events = preferences.get(EVENTS_KEY)

                    if (events == null) {
                        resultRef.set(null)
                        return@edit Single.just(mutablePreferences)
                    }

                    // Split into individual events
                    val allEvents = Arrays.asList(*Pattern.compile(DELIMITER).split(events))

                    val totalSize = allEvents.size
                    val maxBatchSize: Int = EventSizeUtil.getMaxEventsUnderSizeLimit(allEvents)

                    // Calculate actual dispatch count
                    val dispatchCount = Math.min(maxBatchSize, totalSize)

                    if (dispatchCount == 0) {
                        // No events to dispatch (either all events are > MAX_FLUSH_SIZE or storage is empty)
                        log.warnValue(
                            totalSize,
                            "BATCH SIZE ISSUE: All {} events exceed MAX_FLUSH_SIZE limit. Events remain in storage."
                        )

                        // The events stay in storage, and an empty string tells the caller there
                        // is nothing sendable this round.
                        resultRef.set("")
                        return@edit Single.just(preferences)
                    }

                    // Get batch to return
                    val batch = allEvents.subList(0, dispatchCount)

                    // Remove the batched events from storage and store the remainder
                    if (dispatchCount < totalSize) {
                        // Remove only the batched events
                        val remainingEvents = allEvents.subList(
                            dispatchCount,
                            totalSize
                        )
                        mutablePreferences.set(
                            EVENTS_KEY, remainingEvents.joinToString(DELIMITER)
                        )
                        // The cached count is updated inside the edit, together with the stored
                        // remainder.
                        cachedEventCount.set(remainingEvents.size)
                    } else {
                        // Clear all events
                        mutablePreferences.remove(EVENTS_KEY)
                        cachedEventCount.set(0)
                    }

                    // Return the batch if we got events
                    resultRef.set(batch.joinToString(DELIMITER))

                    Single.just(mutablePreferences)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { _ ->
                        log.debug("Successfully retrieved and cleared events")
                        latch.countDown()
                    },
                    { e ->
                        log.errorValue(e.message, "CRITICAL: getAndClearEvents Exception - events may be lost: {}")
                        e.printStackTrace()
                        resultRef.set(null)
                        latch.countDown()
                    }
                )

            // Past 500 ms a warning is logged and the wait goes on: the edit may still remove the
            // batch, so returning without it would lose those events.
            if (!latch.await(500L, TimeUnit.MILLISECONDS)) {
                log.warn("getAndClearEvents timeout after 500ms")
                latch.await()
            }

            return resultRef.get()
        } catch (e: Throwable) {
            log.errorFormat(
                "CRITICAL: getAndClearEvents Exception - events may be lost ({}): {}",
                e.javaClass.getName(),
                e.message
            )

            e.printStackTrace()
            return null
        }
    }

    /**
     * Async peek variant - reads events without clearing (NON-BLOCKING).
     * Callbacks execute on ExecutorService background thread.
     */
    fun peekEventsAsync(consumer: Consumer<String?>?) {
        // peekEvents blocks this thread for up to 300 ms, so saves queued on the same executor
        // wait behind it.
        storageExecutor.execute {
            try {
                val events = peekEvents()
                consumer?.accept(events)
            } catch (e: Throwable) {
                log.errorFormat("Error in peekEventsAsync: {}", e.message, e)
                consumer?.accept(null)
            }
        }
    }

    /**
     * Async version of getAndClearEvents() - runs on background executor thread.
     *
     * @param consumer Callback to receive result (called on executor thread)
     */
    fun getAndClearEventsAsync(consumer: Consumer<String?>?) {
        // getAndClearEvents blocks the single storage thread until its edit ends, so later saves
        // queue behind it.
        storageExecutor.execute {
            try {
                val andClearEvents = getAndClearEvents()
                consumer?.accept(andClearEvents)
            } catch (e: Throwable) {
                log.errorFormat("Error in getAndClearEventsAsync: {}", e.message, e)
                consumer?.accept(null)
            }
        }
    }

    /**
     * Refreshes the event count cache by reading from DataStore.
     * Called asynchronously to update the cache without blocking.
     */
    fun refreshEventCountAsync() {
        storageExecutor.execute {
            try {
                dataStore.data().firstOrError()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { preferences ->
                            val events = preferences.get(EVENTS_KEY)
                            // An empty or missing value counts as 0 events. Otherwise the count is
                            // the number of newline-separated entries.
                            if (!TextUtil.isEmpty(events)) {
                                val length = Pattern.compile(DELIMITER).split(events!!).size
                                cachedEventCount.set(length)
                                log.debugValue(length, "Event count cache refreshed: {}")
                            } else {
                                cachedEventCount.set(0)
                            }
                        },
                        { e ->
                            log.errorValue(e.message, "refreshEventCount Exception: {}")
                            e.printStackTrace()
                        }
                    )
            } catch (e: Throwable) {
                log.errorFormat(
                    "refreshEventCount Exception ({}): {}",
                    e.javaClass.getName(),
                    e.message
                )
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val FILE_NAME = "fenviren_events"
        private val EVENTS_KEY: PreferencesKey<String> = stringPreferencesKey("events")
        @JvmField
        val DELIMITER_SIZE: Int = DELIMITER.toByteArray(StandardCharsets.UTF_8).size
        const val DELIMITER: String = "\n"

        private val log: Logger2 = LoggerFactory.getLogger(EventStorageHandler::class.java)
    }
}
