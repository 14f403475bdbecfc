/*
 * Buffers events in a local storage handler and ships them as newline-separated JSON to an HTTP
 * endpoint, both on a fixed-delay timer and whenever the stored count reaches a threshold.
 * addEvent hands each event to a cached thread pool, whose task saves it and, once the count
 * crosses the threshold, queues a flush on the same pool. Scheduled and threshold flushes check
 * and set isFlushingInProgress under flushLock so they do not overlap, while pendingFlushLock
 * guards each read-and-clear of storage and each write-back of failed events.
 * sendEventsOverNetwork drops lines without a usable event_name, posts the rest with an X-API-KEY
 * header, and saves them back to storage when the send fails. stop shuts the timer down and runs a
 * final flush on the executor; resume rebuilds whichever pool was shut down and restarts the
 * timer.
 */
package com.fenviren.scheduler.impl;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import text.TextUtil;

import com.fenviren.handler.LocalStorageHandler;
import com.fenviren.model.Event;
import com.fenviren.scheduler.EventSendingScheduler;
import com.fenviren.utils.ObjectMapperUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logging.Logger2;
import logging.LoggerFactory;

public class DefaultEventSendingScheduler implements EventSendingScheduler {

    private static final Logger2 log = LoggerFactory.getLogger(DefaultEventSendingScheduler.class);

    private final LocalStorageHandler storageHandler;
    private final OkHttpClient httpClient;
    private final String API_KEY;
    private final String BASE_URL;
    private final int FLUSH_INTERVAL;
    /**
     * Static copy written by every constructor, so it holds the threshold of the most recently
     * built instance; the flush check in addEventInternal reads the instance field flushThreshold
     * instead.
     */
    public static int FLUSH_THRESHOLD;
    private final int flushThreshold;
    private ScheduledExecutorService scheduler;
    private volatile ScheduledExecutorService stoppingScheduler;  // Scheduler shut down by the last stop()
    /**
     * Runs addEvent tasks, threshold flushes and stopInternal; stop shuts it down and resume
     * replaces it with a new pool.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private final Object flushLock = new Object();  // Lock for flush and addEvent operations
    private final Object pendingFlushLock = new Object();  // Lock for storage read-and-clear operations
    /**
     * Set under flushLock by whichever path starts a flush and cleared in that flush's finally
     * block; the final flush in stopInternal does not consult it.
     */
    private volatile boolean isFlushingInProgress = false;  // Prevent concurrent flushes

    // HTTP constants
    private static final MediaType JSON = MediaType.parse("application/json");
    private static final ObjectMapper objectMapper = ObjectMapperUtil.getObjectMapper();

    /**
     * Public constructor that creates default dependencies
     */
    public DefaultEventSendingScheduler(
            LocalStorageHandler storageHandler,
            String apiKey,
            String endpoint,
            int flushInterval,
            int flushThreshold) {
        // Builds a new OkHttpClient and a single-thread scheduled pool; start must still be called
        // before any periodic flushing happens.
        this(
            storageHandler,
            new OkHttpClient(),
            Executors.newScheduledThreadPool(1),
            apiKey,
            endpoint,
            flushInterval,
            flushThreshold
        );
    }

    /**
     * Constructor that accepts its dependencies
     */
    public DefaultEventSendingScheduler(
            LocalStorageHandler storageHandler,
            OkHttpClient httpClient,
            ScheduledExecutorService scheduler,
            String apiKey,
            String endpoint,
            int flushInterval,
            int flushThreshold) {
        // No argument is validated here; flushInterval becomes the millisecond delay in start,
        // where scheduleWithFixedDelay rejects a delay of zero or less with an exception that
        // start catches and logs.
        this.storageHandler = storageHandler;
        this.API_KEY = apiKey;
        this.BASE_URL = endpoint;
        this.FLUSH_INTERVAL = flushInterval;
        this.FLUSH_THRESHOLD = flushThreshold;
        this.flushThreshold = flushThreshold;

        this.httpClient = httpClient;
        this.scheduler = scheduler;
    }

    @Override
    public void addEvent(Event event) {
        // Once stop has shut the executor down, events are logged and dropped until resume creates
        // a new pool.
        if (executor == null || executor.isShutdown()) {
            log.error("Executor is shutdown, cannot add event");
            return;
        }
        // The caller returns at once and the save happens on a pool thread; with a cached pool,
        // concurrent adds can reach storage in any order.
        executor.execute(() -> {
            try {
                addEventInternal(event);
            } catch (Throwable e) {
                log.logError(
                    "CRITICAL: Error in addEvent background task ({}): {}",
                    e.getClass().getName(), e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Internal method to handle adding event, flush check and synchronization
     */
    private void addEventInternal(Event event) {
        try {
            // saveEvent returns the stored count after saving, and zero is taken to mean the save
            // failed.
            int currentCount = storageHandler.saveEvent(event);

            if (currentCount == 0) {
                log.errorWith(
                    event.getEventName(),
                    "CRITICAL: Failed to save event '{}' to storage. Event may be lost!"
                );
            } else {
                log.infoPair(
                    event.getEventName(),
                    currentCount,
                    "Event '{}' saved successfully. Total events in storage: {}"
                );

                // Thread-safe flush triggering: only trigger if not already flushing
                if (currentCount >= flushThreshold && executor != null && !executor.isShutdown()) {
                    // Example with a threshold of 10: the save that brings the count to 10 passes
                    // the outer check, then inside the lock the count is read again because
                    // another flush may have emptied storage after saveEvent returned.
                    synchronized (flushLock) {
                        if (isFlushingInProgress) {
                            log.debug("Flush already in progress, skipping duplicate flush trigger");
                            return;
                        }

                        // Re-check count inside lock to prevent race condition
                        int recheckCount = storageHandler.getEventCount();
                        if (recheckCount >= flushThreshold) {
                            // Set before the task is queued, so an add arriving before the task
                            // starts sees the flag and skips; the task clears it in its finally
                            // block.
                            isFlushingInProgress = true;
                            executor.execute(() -> {
                                try {
                                    performFlush();
                                } catch (Throwable e) {
                                    log.logError(
                                        "Error occurred when scheduler trying to send events ({}): {}\n{}",
                                        e.getClass().getName(), e.getMessage());
                                    e.printStackTrace();
                                } finally {
                                    synchronized (flushLock) {
                                        // Cleared under flushLock so it pairs with the
                                        // check-and-set done in the scheduled job and in the
                                        // threshold trigger.
                                        isFlushingInProgress = false;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Throwable e) {
            log.logError(
                "CRITICAL: Error in addEventInternal - event may be lost ({}): {}",
                e.getClass().getName(), e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Performs the actual flush operation.
     * Uses pendingFlushLock to ensure atomic read-clear operation.
     */
    private void performFlush() {
        String eventsJson;

        // Holding pendingFlushLock across getAndClearEvents keeps this read-and-clear from
        // interleaving with stopInternal or with the retry write-back in sendEventsOverNetwork,
        // which take the same lock.
        synchronized (pendingFlushLock) {
            // Atomically get and clear events from storage
            eventsJson = storageHandler.getAndClearEvents();

            if (eventsJson == null) {
                log.debug("No events to flush");
                return;
            }

            // A blank but non-null result is treated as events held back by the size limit named
            // in the warning, so nothing is sent and a later flush tries again.
            if (TextUtil.isBlank(eventsJson)) {
                log.warn(
                    "Events exist but all exceed MAX_FLUSH_SIZE. Waiting for smaller events."
                );
                return;
            }
        }

        // Send outside the synchronized block to avoid holding lock during I/O
        sendEventsOverNetwork(eventsJson);
    }

    @Override
    public void flushEvents(String events) {
        // Sends the caller's string directly, bypassing the storage read and the flush flag; lines
        // that pass the filter but fail to send are still saved to storage.
        sendEventsOverNetwork(events);
    }

    @Override
    public void resume() {
        // Recreate scheduler if it was shutdown
        if (scheduler == null || scheduler.isShutdown()) {
            log.info(">>>> RESUME Scheduler");
            // The new single-thread pool gets its periodic job from start with an initial delay of
            // 0, so a flush runs right away; a scheduler that is still running is left alone and
            // start is not called again.
            scheduler = Executors.newScheduledThreadPool(1);
            start();  // Restart the periodic flush job
        }

        // Recreate executor if it was shutdown
        if (executor == null || executor.isShutdown()) {
            log.info(">>>> RESUME Executor");
            executor = Executors.newCachedThreadPool();
        }

        // Reset flush state
        synchronized (flushLock) {
            isFlushingInProgress = false;
        }
    }

    /**
     * Filters, re-joins, posts and on failure re-stores one newline-separated batch; every
     * exception is caught, so nothing propagates to performFlush, flushEvents or stopInternal.
     */
    private void sendEventsOverNetwork(String eventsJson) {
        try {
            if (TextUtil.isBlank(eventsJson)) {
                log.warn("sendEventsOverNetwork called with blank events, skipping");
                return;
            }

        // Parse and filter out invalid events (missing or empty event_name)
        String[] eventArray = eventsJson.split("\n");
        java.util.List<String> validEvents = new ArrayList<>();
        // Example: the lines {"event_name":"open"}, {"event_name":""}, {"id":1} and not json leave
        // one valid line and an invalidCount of 3; trailing empty lines are already dropped by
        // split and inner blank lines are skipped without being counted.
        int invalidCount = 0;

        for (String eventJson : eventArray) {
            try {
                if (TextUtil.isBlank(eventJson)) continue;

                // Parse to check event_name field
                JsonNode node = objectMapper.readTree(eventJson);

                // Check if event_name exists
                if (!node.has("event_name")
                    || node.get("event_name")
                           .isNull()) {
                    // A missing key and an explicit JSON null are both rejected; get cannot return
                    // null here because has was checked first.
                    invalidCount++;
                    log.warnWith(eventJson, "Event missing event_name field, skipping: {}");
                    continue;
                }

                // Check if event_name is not blank
                if (TextUtil.isBlank(node.get("event_name")
                                         .asText())) {
                    // asText turns a number such as 5 into "5", which passes, while an object or
                    // array value yields an empty string and is rejected.
                    invalidCount++;
                    log.warnWith(eventJson, "Event has empty event_name, skipping: {}");
                    continue;
                }

                validEvents.add(eventJson);

            } catch (Throwable e) {
                // A line that fails to parse is counted and dropped; dropped lines are never
                // written back to storage for retry.
                invalidCount++;
                log.logErrorArray("CRITICAL: Failed to parse event JSON ({}), skipping: {}",
                        new Object[]{e.getClass().getName(), eventJson, e});
            }
        }

        if (invalidCount > 0) {
            log.warnWith(invalidCount, "Filtered out {} invalid events (missing or empty event_name)");
        }

        if (validEvents.isEmpty()) {
            log.warn("No valid events to send after filtering");
            return;
        }

        // Reconstruct events JSON with only valid events
        StringBuilder sb = new StringBuilder();
        // Re-joins the kept lines with "\n" and no trailing newline, so two valid lines A and B
        // become "A\nB".
        Iterator<String> iterator = validEvents.iterator();
        if (iterator.hasNext()) {
            sb.append(iterator.next());
            while (iterator.hasNext()) {
                sb.append("\n").append(iterator.next());
            }
        }
        eventsJson = sb.toString();

        int eventCount = validEvents.size();
        log.infoCount(eventCount, invalidCount);

            RequestBody body = RequestBody.create(eventsJson, JSON);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(BASE_URL);
            // The key is sent on every request, whether it comes from a threshold flush, a timer
            // tick, flushEvents or the final flush.
            requestBuilder.header("X-API-KEY", API_KEY);
            requestBuilder.post(body);

            Request request = requestBuilder.build();

            boolean sendSuccessful = false;
            try {
                // execute blocks the calling pool or scheduler thread for the whole request;
                // isSuccessful is false for any status outside 200 to 299.
                Response response = httpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    log.warnWith(response.code(), "SEND FAILED: HTTP {}");
                    log.warnText(eventsJson, "Failed events:\n{}");
                } else {
                    log.infoWith(eventCount, "SEND SUCCESS: {} events sent");
                    log.infoWith(eventsJson, "Sent events:\n{}");
                    sendSuccessful = true;
                }
                response.close();
            } catch (Throwable e) {
                log.logError("SEND EXCEPTION ({}): {}", e.getClass().getName(), e.getMessage());
                log.warnText(eventsJson, "Failed events:\n{}");
            }

            // If send failed, save events back to storage for retry
            if (!sendSuccessful) {
                // Only the filtered lines go back, under pendingFlushLock so the write does not
                // interleave with another flush's read-and-clear; a saved count of 0 is treated as
                // failure.
                synchronized (pendingFlushLock) {
                    try {
                        int savedCount = storageHandler.saveEvents(eventsJson);
                        if (savedCount > 0) {
                            log.infoWith(savedCount, "Successfully saved {} events back to storage for retry");
                        } else {
                            log.errorWith(eventCount, "CRITICAL: Failed to save {} events back to storage. EVENTS MAY BE LOST!");
                            log.errorWith(eventsJson, "Lost events:\n{}");
                        }
                    } catch (Throwable e) {
                        log.logError("CRITICAL EXCEPTION: Failed to save events back to storage ({}): {}", e.getClass().getName(), e.getMessage());
                        log.errorWith(eventsJson, "EVENTS LOST:\n{}");
                    }
                }
            }
        } catch (Throwable e) {
            // Reached for errors outside the send and write-back blocks, such as building the
            // request; the batch is then neither sent nor restored.
            log.logError(
                "CRITICAL: Unexpected error in sendEventsOverNetwork ({}): {}",
                e.getClass().getName(), e.getMessage());
        }
    }

    @Override
    public void start() {
        try {
            log.info(">>>> START Scheduler");
            // Periodic flush of any pending events (FLUSH_INTERVAL ms between runs)
            scheduler.scheduleWithFixedDelay(
                    () -> {
                        log.info(">>>> Interval:");
                        // Check-and-set happens in one lock block, so a tick that finds a
                        // threshold flush running is skipped. With fixed delay, the next run
                        // starts FLUSH_INTERVAL ms after the previous one ends: a 5000 ms interval
                        // and a 2 s send put runs about 7 s apart.
                        synchronized (flushLock) {
                            if (isFlushingInProgress) {
                                log.debug("Flush already in progress, skipping scheduled flush");
                                return;
                            }
                            isFlushingInProgress = true;
                        }
                        try {
                            performFlush();
                        } catch (Throwable e) {
                            log.logError(
                                "Error occurred when scheduler trying to send events ({}): {}\n{}",
                                e.getClass().getName(), e.getMessage());
                            e.printStackTrace();
                        } finally {
                            synchronized (flushLock) {
                                isFlushingInProgress = false;
                            }
                        }
                    },
                    0,
                    FLUSH_INTERVAL,
                    TimeUnit.MILLISECONDS
            );
        } catch (Throwable e) {
            log.logErrorArray("Failed to start scheduler ({}): {}",
                    new Object[]{e.getClass().getName(), e.getMessage(), e});
        }
    }

    @Override
    public void stop() {
        log.info(">>>> STOPPING - Initiating async cleanup");

        // Shutdown scheduler immediately to stop new tasks
        stoppingScheduler = scheduler;
        // Captured before shutdown so stopInternal waits on this pool even if resume replaces the
        // scheduler field meanwhile; shutdown lets a tick that is already running finish.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }

        // Submit cleanup task to executor (runs asynchronously, non-blocking)
        // The cleanup task flushes remaining events and waits for scheduler termination
        if (executor != null && !executor.isShutdown()) {
            // Queued before shutdown, which still runs tasks already submitted, so stopInternal
            // and any pending addEvent tasks complete while later addEvent calls are refused by
            // the check in addEvent.
            executor.execute(this::stopInternal);
            executor.shutdown();
        } else {
            log.warn("Executor already shutdown, skipping cleanup");
        }

        // Return immediately - cleanup happens asynchronously in background
        log.info(">>>> STOP initiated - cleanup will complete in background");
    }

    /**
     * Internal stop implementation - runs asynchronously on executor thread.
     * Flushes remaining events and waits for the scheduler to terminate.
     */
    private void stopInternal() {

        log.info(">>>> STOPPING - Flushing remaining events before shutdown");


        // Flush any remaining events in storage
        try {
            String eventsJson = null;

            // Peeking first means the count is logged only when storage holds something; the clear
            // happens under the same lock as the peek.
            synchronized (pendingFlushLock) {
                // Get any remaining events from storage
                String storageEvents = storageHandler.peekEvents();
                if (!TextUtil.isBlank(storageEvents)) {
                    int count = storageHandler.getEventCount();
                    log.infoWith(count, "Flushing {} events before stop");
                    eventsJson = storageHandler.getAndClearEvents();
                }
            }

            // The final send uses the same filter and write-back, so a failed batch returns to
            // storage and stays there until a later flush after resume.
            if (!TextUtil.isBlank(eventsJson)) {
                sendEventsOverNetwork(eventsJson);
            }
        } catch (Throwable e) {
            log.logErrorArray("Error flushing events before stop ({}): {}",
                    new Object[]{e.getClass().getName(), e.getMessage(), e});
        }

        // Wait for scheduler termination, forcing it if needed. This is the scheduler that stop()
        // shut down, not one created by a later resume.
        ScheduledExecutorService scheduler = stoppingScheduler;
        // Waits up to 5 s, then shutdownNow interrupts a running tick and waits 2 s more, so this
        // executor thread can block about 7 s beyond the final send.
        if (scheduler != null && !scheduler.isTerminated()) {
            try {
                if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                    log.warn("Scheduler did not terminate in time, forcing shutdown");
                    scheduler.shutdownNow();
                    if (!scheduler.awaitTermination(2, TimeUnit.SECONDS)) {
                        log.error("Scheduler did not terminate after force shutdown");
                    }
                }
            } catch (InterruptedException e) {
                log.error("Interrupted while waiting for scheduler termination");
                scheduler.shutdownNow();
                // Restores the interrupt status that awaitTermination cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }

        log.info(">>>> STOPPED - All events flushed and executors terminated");
    }
}
