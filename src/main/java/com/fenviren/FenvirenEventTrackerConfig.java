/*
 * Holds the tracker's settings, copied once from a config.ConfigBuilder in the constructor and
 * only read afterwards through getters. All fields are final, so an instance never changes after
 * construction. Each getter returns its field inside a try block and falls back to a logged
 * default in the catch.
 */
package com.fenviren;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Settings for the event tracker, built from a
 * config.ConfigBuilder.
 */
public class FenvirenEventTrackerConfig {
    public static final Logger2 log = LoggerFactory.getLogger(FenvirenEventTrackerConfig.class);

    private final String apiKey;
    private final String baseUrl;
    private final int flushInterval;
    private final int flushThreshold;
    private final int maxEventsStored;
    private final int maxFlushSize;

    public FenvirenEventTrackerConfig(
            config.ConfigBuilder builder) {

        // Missing values are only logged. Construction still completes, and a null apiKey or
        // baseUrl is stored and later returned by the getters.
        if (builder.apiKey == null || builder.baseUrl == null) {
            log.error("Initialization failed due to missing API KEY or BASE URL.");
        }

        this.apiKey = builder.apiKey;
        this.baseUrl = builder.baseUrl;
        this.flushThreshold = builder.flushThreshold;
        // Both of these limits are fixed here, so nothing in the builder affects maxEventsStored
        // (5000) or flushInterval (10_000).
        this.maxEventsStored = 5000;
        this.flushInterval = 10_000;
        this.maxFlushSize = builder.maxFlushSize;
    }

    public String getApiKey() {
        try {
            return apiKey;
        }
        catch (Throwable t) {
            log.errorPair("Error getting API key ({}): {}",
                    t.getClass().getName(), t.getMessage());
            return null;
        }
    }

    public String getBaseUrl() {
        try {
            return baseUrl;
        }
        catch (Throwable t) {
            log.errorPair("Error getting base URL ({}): {}",
                    t.getClass().getName(), t.getMessage());
            return null;
        }
    }

    public int getFlushInterval() {
        try {
            return flushInterval;
        }
        catch (Throwable t) {
            log.errorPair("Error getting flush interval ({}): {}",
                    t.getClass().getName(), t.getMessage());
            return 10000;
        }
    }

    public int getFlushThreshold() {
        try {
            return flushThreshold;
        }
        catch (Throwable t) {
            log.errorPair("Error getting flush threshold ({}): {}",
                    t.getClass().getName(), t.getMessage());
            // A fallback of 500 appears only here, because the constructor takes the threshold
            // from the builder with no default of its own.
            return 500;
        }
    }

    public int getMaxEventsStored() {
        try {
            return maxEventsStored;
        }
        catch (Throwable t) {
            log.errorPair("Error getting max events stored ({}): {}",
                    t.getClass().getName(), t.getMessage());

            return 5000;
        }
    }

    public int getMaxFlushSize() {
        try {
            return maxFlushSize;
        }
        catch (Throwable t) {
            log.errorPair("Error getting max flush size ({}): {}",
                    t.getClass().getName(), t.getMessage());
            // Evaluates to 5242880.
            return 5 * 1024 * 1024;
        }
    }
}
