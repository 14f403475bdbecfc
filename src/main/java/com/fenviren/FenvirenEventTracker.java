package com.fenviren;

import android.content.Context;

import com.fenviren.handler.impl.DefaultUserPropertiesHandler;
import com.fenviren.handler.impl.EventStorageHandler;
import com.fenviren.model.DataBucketAutoTracker;
import com.fenviren.model.Event;
import com.fenviren.scheduler.EventSendingScheduler;
import com.fenviren.scheduler.impl.DefaultEventSendingScheduler;
import com.fenviren.utils.UserPseudoIdUtil;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * The event tracker: initialize once with a config, then every added event is stored and sent to
 * the ingest host in batches by the sending scheduler. Before initialize, events are dropped.
 */
public class FenvirenEventTracker {
    private static final Logger2 log = LoggerFactory.getLogger(FenvirenEventTracker.class);

    /** When initialize ran, in epoch milliseconds; first_open is only sent close to install. */
    public static long INIT_TIMESTAMP;
    /** The largest batch, in bytes, that one upload may carry. */
    public static int MAX_FLUSH_SIZE = 5 * 1024 * 1024;

    private static Context appContext;
    private static EventSendingScheduler scheduler;

    public static synchronized void initialize(Context context, FenvirenEventTrackerConfig config) {
        if (scheduler != null) {
            log.warn("FenvirenEventTracker is already initialized");
            return;
        }
        appContext = context.getApplicationContext();
        INIT_TIMESTAMP = System.currentTimeMillis();
        MAX_FLUSH_SIZE = config.getMaxFlushSize();
        scheduler = new DefaultEventSendingScheduler(
                new EventStorageHandler(appContext, config.getMaxEventsStored()),
                config.getApiKey(), config.getBaseUrl(), config.getFlushInterval(), config.getFlushThreshold());
        scheduler.start();
        // The pseudo id and the user properties come first, as every event carries them; the
        // session and its first events start after.
        UserPseudoIdUtil.initializeUserPseudoId(() -> {
            DefaultUserPropertiesHandler properties = DefaultUserPropertiesHandler.Companion.getInstance(appContext);
            Runnable startTracking = () -> DataBucketAutoTracker.getInstance().initialize(appContext);
            if (properties != null) properties.gatherInformation(appContext, startTracking);
            else startTracking.run();
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addEvent(Event event) {
        EventSendingScheduler current = scheduler;
        if (current == null) {
            log.errorWith(event == null ? null : event.getEventName(), "Tracker not initialized, event '{}' dropped");
            return;
        }
        current.addEvent(event);
    }
}
