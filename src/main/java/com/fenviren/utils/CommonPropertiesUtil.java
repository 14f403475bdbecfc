package com.fenviren.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Holds properties shared by all events for the life of the process.
 */
public class CommonPropertiesUtil {
    private static final Logger2 log = LoggerFactory.getLogger(CommonPropertiesUtil.class);

    // Shared common event properties; access is synchronized on the map
    private static final Map<String, Object> commonProperties = Collections.synchronizedMap(new HashMap<>());

    private CommonPropertiesUtil() {
        // Utility class
    }

    /**
     * Gets current common properties
     * @return Copy of common properties map
     */
    public static Map<String, Object> getCommonProperties() {
        try {
            synchronized (commonProperties) {
                // Returns a snapshot, so callers can read or change it without holding the lock.
                // Later sets do not appear in it, but the values themselves are shared.
                return new HashMap<>(commonProperties);
            }
        } catch (Throwable e) {
            log.logFormatted("Error getting common properties ({}): {}", e.getClass().getName(), e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Sets common properties
     * @param properties Properties to set
     */
    public static void setCommonProperties(Map<String, Object> properties) {
        try {
            if (properties == null) {
                log.warn("Attempting to set null common properties");
                return;
            }

            synchronized (commonProperties) {
                // This merges rather than replaces. Absent keys are kept and matching keys are
                // overwritten. Nothing here removes a key.
                commonProperties.putAll(properties);
            }
        } catch (Throwable e) {
            log.logFormatted("Error setting common properties ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }
}
