package com.fenviren.utils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Geo information utility
 */
public class GeoInfoUtil {
    private static final Logger2 log = LoggerFactory.getLogger(GeoInfoUtil.class);

    /**
     * Keys to ignore from geo API response
     */
    private static final Set<String> IGNORED_KEYS = Set.of("readme", "ip", "hostname");

    /**
     * Predicate to filter out unwanted geo keys
     * @param entry Key-value pair from geo response
     * @return true if key should be included in final map
     */
    private static boolean isNotIgnoredKey(Map.Entry<String, Object> entry) {
        return !IGNORED_KEYS.contains(entry.getKey());
    }

    /**
     * Fetches geo information from provided URL and returns sanitized map.
     * @param url URL to fetch geo data from
     * @return Map with geo fields; empty map on error
     */
    public static Map<String, Object> fetchGeoInfo(URL url) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and each blocking read are each limited to 3000 ms.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);

            // For HTTP error statuses getInputStream throws, so those responses yield an empty
            // map. Line breaks are dropped while reading, which does not affect JSON parsing.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            // The body must be a JSON object. Collectors.toMap throws on null values, so any JSON
            // null field sends the whole call to the empty-map fallback.
            return ObjectMapperUtil.getObjectMapper().readValue(
                            response.toString(),
                            new TypeReference<Map<String, Object>>() {}
                    )
                    .entrySet()
                    .stream()
                    .filter(GeoInfoUtil::isNotIgnoredKey)
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        } catch (Throwable t) {
            log.logFormatted("Failed to fetch geo info ({}): {}", t.getClass().getName(), t.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                    log.logFormatted("Failed to close reader ({}): {}", ignored.getClass().getName(), ignored.getMessage());
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                    log.logFormatted("Failed to disconnect connection ({}): {}", ignored.getClass().getName(), ignored.getMessage());
                }
            }
        }
        // This is reached only after a failure and returns a new empty map.
        return new HashMap<>();
    }
}
