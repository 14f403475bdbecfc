package com.fenviren.utils;

import com.fenviren.FenvirenEventTracker;
import com.fenviren.handler.impl.EventStorageHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Event size utility
 */
public class EventSizeUtil {
    private static final Logger2 log = LoggerFactory.getLogger(EventSizeUtil.class);

    /**
     * Calculates how many events from the beginning fit within the size limit.
     * Accounts for each event's byte length plus the delimiter size used by
     * EventStorageHandler. Returns the count of the leading events that fit.
     * @param events List of JSON event strings
     * @return Number of events that fit within MAX_FLUSH_SIZE; 0 on error
     */
    public static int getMaxEventsUnderSizeLimit(List<String> events) {
        try {
            if (events == null || events.isEmpty()) {
                return 0;
            }

            int totalSize = 0;
            int count = 0;
            // Only a leading run is counted: the loop stops at the first event that would exceed
            // the limit, even if later ones would fit. Null entries are skipped and add nothing to
            // the size or the count.
            for (String event : events) {
                if (event == null) {
                    continue;
                }

                try {
                    // Size is UTF-8 bytes, not characters, so "é" counts 2 bytes. Each event also
                    // adds one delimiter.
                    int eventSize = event.getBytes(StandardCharsets.UTF_8).length + EventStorageHandler.DELIMITER_SIZE;
                    // A total exactly equal to MAX_FLUSH_SIZE still fits. If the first event alone
                    // is too large, the result is 0.
                    if (totalSize + eventSize <= FenvirenEventTracker.MAX_FLUSH_SIZE) {
                        totalSize += eventSize;
                        count++;
                    } else {
                        break;
                    }
                } catch (Throwable e) {
                    log.logFormatted("Error calculating size for event ({}): {}", e.getClass().getName(), e.getMessage());
                }
            }
            return count;
        } catch (Throwable e) {
            log.logFormatted("Error in getMaxEventsUnderSizeLimit ({}): {}", e.getClass().getName(), e.getMessage());
        }
        return 0;
    }
}
