/*
 * Builds analytics event records stamped with time, install-retention, session and user-property
 * data, and turns them into a flat JSON string. The data is read at construction from the app's
 * STATIC_FIELDS SharedPreferences and from the default user-properties handler. The constructor
 * gathers everything once, so every field is fixed except event params and user properties, which
 * callers merge in later through setters that validate keys. toCompactStringEvent flattens an
 * event into one object: default user keys go to the top level, the other user keys go under a
 * user_props. prefix, and event params are merged last. The nested SessionHelper keeps the session
 * number, session start and last event time in the same preferences and emits session_start,
 * sometimes after a 3-second delay on a background thread, while AutoEvent emits first_open once.
 * Nearly every method catches Throwable and logs it instead of throwing, falling back to values
 * such as -1, 0, null or an empty map.
 */
package com.fenviren.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenviren.FenvirenEventTracker;
import com.fenviren.handler.impl.DefaultUserPropertiesHandler;
import com.fenviren.utils.CommonPropertiesUtil;
import com.fenviren.utils.EventDateUtil;
import com.fenviren.utils.ObjectMapperUtil;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import logging.LoggerFactory;

/**
 * One tracked event; Jackson serializes the annotated fields under their snake_case names, while
 * toCompactStringEvent builds a different, flattened layout by hand.
 */
public class Event {
    private static final Logger log = LoggerFactory.getLogger(Event.class);

    @JsonProperty("ts")
    private final long ts;

    @JsonProperty("event_name")
    private final String eventName;

    /**
     * Fixed version string carried by every event, both in the annotated form and in the compact
     * form.
     */
    @JsonProperty("sdk_ver")
    private final String sdkVer = "1.1.0";

    // Basic fields
    // UTC date of the install time, or -1 if the install time is unknown
    @JsonProperty("install_day")
    private final int installDay;

    // Pseudonymous identifier of the user
    @JsonProperty("user_pseudo_id")
    private final String userPseudoId;

    // Retention fields
    @JsonProperty("retention_day")
    private final int retentionDay;

    /**
     * Like retention_minute, this comes from EventDateUtil using the same install time and event
     * timestamp as retention_day, including the -1 install time when none is stored.
     */
    @JsonProperty("retention_hour")
    private final int retentionHour;

    @JsonProperty("retention_minute")
    private final int retentionMinute;

    // Session fields
    @JsonProperty("session_id")
    // Format: user's pseudonymous ID + ":" + session start timestamp (in milliseconds)
    private final String sessionId;

    /**
     * Start time in milliseconds read from preferences; -1 when no session has been started, which
     * makes session_progress 0. toCompactStringEvent does not write this field.
     */
    @JsonProperty("session_start")
    private final long sessionStart;

    @JsonProperty("session_progress")
    // Duration in seconds from the current session start to the event time
    // Example: event at T=30s => session_progress = 30. 0 for session_start
    private final long sessionProgress;

    /**
     * Snapshot of SessionHelper's cached counter taken when the event is constructed.
     */
    @JsonProperty("session_number")
    private final long sessionNumber;

    // Event date in UTC timezone
    @JsonProperty("event_date")
    private final int eventDate;

    // Local day of the week when the event occurred
    @JsonProperty("event_local_day_of_week")
    private final String eventLocalDayOfWeek;

    // Local hour of the day when the event occurred
    @JsonProperty("event_local_hour")
    private final int eventLocalHour;

    // Minutes past the event_local_hour
    @JsonProperty("event_local_hour_minute")
    private final int eventLocalHourMinute;

    // Parameters object containing custom parameters for this specific event
    @JsonProperty("event_params")
    private JsonNode eventParams;

    // User properties attached to this event
    @JsonProperty("user_properties")
    private JsonNode userProperties;

    /**
     * Stamps the event with the current wall-clock time; session_start and first_open use the
     * private constructor instead, so they can pass a time captured earlier.
     */
    public Event(String eventName) {
        this(eventName, System.currentTimeMillis());
    }

    /**
     * Returns whatever CommonPropertiesUtil holds, or a fresh empty map if reading it throws, so a
     * failure shows up only as a log line.
     */
    public static Map<String, Object> getCommonProperties() {
        try {
            return com.fenviren.utils.CommonPropertiesUtil.getCommonProperties();
        } catch (Throwable e) {
            log.logError("Error getting common properties ({}): {}", e.getClass().getName(), e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Null or empty input is ignored, and one invalid top-level key rejects the whole map, so the
     * stored common properties stay unchanged in both cases; the stored map is later merged into
     * each new event by the constructor.
     */
    public static void setCommonProperties(Map<String, Object> properties) {
        try {
            if (properties == null || properties.isEmpty()) return;
            if (!validateEventKeys(properties)) return;
            com.fenviren.utils.CommonPropertiesUtil.setCommonProperties(properties);
        } catch (Throwable e) {
            log.logError("Error setting common properties ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Fills every derived field in one pass. The order matters: the timezone offset must be
     * settled from the device defaults before the local time fields use it, and common properties
     * are merged last so they override default user properties that share a key.
     */
    private Event(String eventName, final long timestamp) {
        ts = timestamp;
        this.eventName = eventName;

        // Get timezone offset (best-effort, default to 0 if fails)
        int timezoneOffsetSeconds = 0;
        try {
            // getOffset returns milliseconds, including daylight saving, for the current instant;
            // for a UTC+2 zone that is 7,200,000, stored here as 7200 seconds.
            timezoneOffsetSeconds = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        } catch (Throwable e) {
            log.logError("Error getting timezone offset ({}): {}", e.getClass().getName(), e.getMessage());
        }

        // Apply default user properties first (this may update timezoneOffsetSeconds from device.timezone_offset_seconds)
        Map<String, Object> defaults = new HashMap<>();
        try {
            Context context = FenvirenEventTracker.getAppContext();
            if (context != null) {
                DefaultUserPropertiesHandler defaultUserPropertiesHandler = DefaultUserPropertiesHandler.getInstance(context);
                if (defaultUserPropertiesHandler != null) {
                    // These defaults become the base user properties that are set further down.
                    defaults = defaultUserPropertiesHandler.getDefaultUserProperties();
                    // Use device.timezone_offset_seconds instead of the TimeZone offset if it exists
                    Object deviceObj = defaults.get("device");
                    if (deviceObj instanceof Map) {
                        try {
                            Object tzOffset = ((Map<?, ?>) deviceObj).get("timezone_offset_seconds");
                            if (tzOffset != null) {
                                // A value that is not an Integer, such as a Long, throws
                                // ClassCastException here, and the catch keeps the earlier
                                // TimeZone offset.
                                timezoneOffsetSeconds = ((Integer) tzOffset);
                            } // If tzOffset is null, continue using the TimeZone-based offset calculated earlier
                        } catch (Throwable ce) {
                            log.logError("Error casting timezone offset ({}): {}", ce.getClass().getName(), ce.getMessage());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            log.logError("Error getting default user properties ({}): {}", e.getClass().getName(), e.getMessage());
        }

        // Validates the defaults and converts them into the userProperties node; if any default
        // key fails validation the node stays null, and the later common-property merge starts
        // from an empty map.
        setUserProperties(defaults);

        // Calculate event date in UTC
        eventDate = EventDateUtil.getUtcDate(ts);

        // Calculate local time fields
        eventLocalDayOfWeek = EventDateUtil.getLocalDayOfWeek(ts, timezoneOffsetSeconds);
        eventLocalHour = EventDateUtil.getLocalHour(ts, timezoneOffsetSeconds);
        eventLocalHourMinute = EventDateUtil.getLocalHourMinute(ts, timezoneOffsetSeconds);

        // Get install time for retention calculations
        SharedPreferences prefs = null;
        try {
            Context ctx = FenvirenEventTracker.getAppContext();
            if (ctx != null) {
                // Same preferences file that SessionHelper and AutoEvent use, so install time,
                // pseudo id and session state all come from one store.
                prefs = ctx.getSharedPreferences("STATIC_FIELDS", Context.MODE_PRIVATE);
            }
        } catch (Throwable e) {
            log.logError("Error getting SharedPreferences ({}): {}", e.getClass().getName(), e.getMessage());
        }

        long installTimeMillis = -1L;
        try {
            if (prefs != null) {
                // -1 stands for an unknown install time; it flows into install_day and into all
                // three retention calculations below.
                installTimeMillis = prefs.getLong("install_time_millis", -1L);
            }
        } catch (Throwable e) {
            log.logError("Error getting install time ({}): {}", e.getClass().getName(), e.getMessage());
        }

        // Calculate install day and retention fields
        installDay = installTimeMillis != -1 ? EventDateUtil.getUtcDate(installTimeMillis) : -1;
        // The raw -1 is passed on unchanged, so the retention utilities decide what an unknown
        // install time yields.
        retentionDay = EventDateUtil.calculateRetentionDay(installTimeMillis, ts);
        retentionHour = EventDateUtil.calculateRetentionHour(installTimeMillis, ts);
        retentionMinute = EventDateUtil.calculateRetentionMinute(installTimeMillis, ts);

        String tempUserPseudoId = null;
        try {
            if (prefs != null) {
                // Null when no id is stored, so user_pseudo_id is then written as null.
                tempUserPseudoId = prefs.getString("user_pseudo_id", null);
            }
        } catch (Throwable e) {
            log.logError("Error getting user pseudo ID ({}): {}", e.getClass().getName(), e.getMessage());
        }
        // Assigned through a local because a final field cannot be assigned inside a try whose
        // catch path would leave it unassigned or assign it twice.
        userPseudoId = tempUserPseudoId;

        // Set session fields
        sessionId = SessionHelper.getCurrentSessionId();
        sessionStart = SessionHelper.getCurrentSessionStart();
        // Integer division truncates, so 30,999 ms after the start gives 30. A start of -1 or 0
        // yields 0.
        sessionProgress = sessionStart > 0 ? (ts - sessionStart) / 1000 : 0;
        // Reads the in-memory counter, which already reflects increaseSessionNumber even if its
        // asynchronous preferences write has not finished.
        sessionNumber = SessionHelper.getSessionNumber();

        // Add common user properties
        try {
            // Goes through addUserProperties, so one invalid common key drops all common
            // properties for this event while the defaults stay.
            addUserProperties(CommonPropertiesUtil.getCommonProperties());
        } catch (Throwable e) {
            log.logError("Error adding common properties ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Writes under the same key that the constructor and getCurrentSessionId read, so only events
     * and session ids built afterwards see the change; apply() commits to disk asynchronously.
     */
    public static void setUserPseudoId(String pseudoId) {
        try {
            Context context = FenvirenEventTracker.getAppContext();
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences("STATIC_FIELDS", Context.MODE_PRIVATE);
                // A null pseudoId removes the stored id.
                prefs.edit().putString("user_pseudo_id", pseudoId).apply();
            } else {
                log.warn("Context not available. Cannot set user pseudo ID.");
            }
        } catch (Throwable e) {
            log.logErrorWithCause("Error setting user pseudo ID ({}): {}", e.getClass().getName(), e.getMessage(), e);
        }
    }

    /**
     * Returns null both for a null event and when any step throws, so callers must handle a null
     * string.
     */
    public static String toCompactStringEvent(Event event) {
        try {
            if (event == null) {
                log.error("Cannot convert null event to string");
                return null;
            }

            ObjectMapper mapper = com.fenviren.utils.ObjectMapperUtil.getObjectMapper();
            ObjectNode objectNode = mapper.createObjectNode();

            // The timestamp goes out as _ts here, unlike the ts name on the annotated field;
            // session_start has no key of its own in this layout, and event params are spread into
            // the top level.
            objectNode.put("_ts", event.getTs());
            objectNode.put("event_name", event.getEventName());
            objectNode.put("install_day", event.getInstallDay());
            // ObjectNode.put with a null String stores a JSON null, so a missing pseudo id appears
            // as null rather than being left out.
            objectNode.put("user_pseudo_id", event.getUserPseudoId());
            objectNode.put("retention_day", event.getRetentionDay());
            objectNode.put("retention_hour", event.getRetentionHour());
            objectNode.put("retention_minute", event.getRetentionMinute());
            objectNode.put("session_id", event.getSessionId());
            objectNode.put("session_progress", event.getSessionProgress());
            objectNode.put("session_number", event.getSessionNumber());
            objectNode.put("event_date", event.getEventDate());
            objectNode.put("event_local_day_of_week", event.getEventLocalDayOfWeek());
            objectNode.put("event_local_hour", event.getEventLocalHour());
            objectNode.put("event_local_hour_minute", event.getEventLocalHourMinute());
            objectNode.put("sdk_ver", event.getSdkVer());

            // User properties: default keys go to the top level without prefix, the rest get the "user_props." prefix
            if (event.getUserProperties() != null && event.getUserProperties().isObject()) {
                ObjectNode userPropertiesNode = (ObjectNode) event.getUserProperties();
                java.util.Iterator<Map.Entry<String, JsonNode>> fields = userPropertiesNode.fields();
                while (fields.hasNext()) {
                    Map.Entry<String, JsonNode> entry = fields.next();
                    // Example: if plan is not in DEFAULT_USER_KEYS_WITHOUT_PREFIX it is written as
                    // user_props.plan, while a listed key keeps its own name and replaces any
                    // same-named field set above.
                    if (DefaultUserPropertiesHandler.DEFAULT_USER_KEYS_WITHOUT_PREFIX.contains(entry.getKey())) {
                        objectNode.set(entry.getKey(), entry.getValue());
                    } else {
                        objectNode.set("user_props." + entry.getKey(), entry.getValue());
                    }
                }
            }

            if (event.getEventParams() != null && event.getEventParams().isObject()) {
                // setAll runs last and overwrites existing keys, so an event param with the name
                // of a built-in field or a flattened user property replaces it in the output.
                objectNode.setAll((ObjectNode) event.getEventParams());
            }

            return mapper.writeValueAsString(objectNode);
        } catch (Throwable e) {
            log.logErrorWithCause("CRITICAL: Error converting event to compact string ({}): {}", e.getClass().getName(), e.getMessage(), e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Validates the keys of the map.
     *
     * <p>A key is valid if it is not null or empty, its first character is
     * alphabetic or an underscore (_), and every other character is a letter,
     * a digit, an underscore (_) or a dot (.).
     *
     * <p>Examples of valid keys:</p>
     * <pre>
     * "email"           // Valid
     * "Email"           // Valid
     * "_private"        // Valid
     * "user_name"       // Valid
     * "_user_123"       // Valid
     * </pre>
     *
     * <p>Examples of invalid keys:</p>
     * <pre>
     * "123user"         // Invalid
     * "@@@"             // Invalid
     * "---"             // Invalid
     * "!!!user"         // Invalid
     * "123"             // Invalid
     * "123_user"        // Invalid (starts with digit)
     * "user@email"      // Invalid
     * "user email"      // Invalid
     * </pre>
     *
     * @param map The map to validate
     * @return true if all keys are valid, false otherwise
     */
    private static boolean validateEventKeys(Map<String, Object> map) {
        try {
            // A null or empty map counts as valid; callers that must reject empty input check for
            // it themselves.
            if (map == null || map.isEmpty()) {
                return true;
            }

            for (String key : map.keySet()) {
                boolean valid = false;
                try {
                    if (key != null && !key.isEmpty()) {
                        // Check if first character is a letter or underscore (_)
                        char firstChar = key.charAt(0);
                        // Character.isAlphabetic and isLetterOrDigit accept Unicode letters, not
                        // just ASCII, so a key such as é_x passes.
                        if (Character.isAlphabetic(firstChar) || firstChar == '_') {
                            valid = true;
                            // Allow letters, digits, underscore (_), and dot (.) for the rest of the key
                            for (int i = 1; i < key.length(); i++) {
                                char c = key.charAt(i);
                                // A dot may appear anywhere after the first character, including
                                // at the end or twice in a row, so a. and a..b both pass.
                                if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                                    valid = false;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                    // Any exception while inspecting a key marks that key invalid.
                    valid = false;
                }
                if (valid) continue;

                try {
                    log.logValue(key, "Invalid key: {}");
                } catch (Throwable e) {
                    log.logErrorWithCause("Error validating key '{}' ({}): {}", key, e.getClass().getName(), e.getMessage(), e);
                }
                // Stops at the first invalid key, so only that key is logged and the whole map is
                // rejected.
                return false;
            }
            return true;
        } catch (Throwable e) {
            log.logErrorWithCause("Error validating event keys ({}): {}", e.getClass().getName(), e.getMessage(), e);
            // If the check itself fails, the map is rejected as well.
            return false;
        }
    }

    /**
     * Merges into the existing params: the current node is turned back into a map, the new entries
     * overwrite keys with the same name, and setEventParams rebuilds the node. Example: existing
     * {a:1, b:2} plus {b:3} gives {a:1, b:3}. One invalid new key rejects the whole call, and keys
     * inside nested maps are not checked because only top-level keys are validated.
     */
    public void addEventParams(Map<String, Object> eventParamsMap) {
        try {
            if (eventParamsMap != null && !eventParamsMap.isEmpty()) {
                if (!validateEventKeys(eventParamsMap)) return;
                ObjectMapper mapper = com.fenviren.utils.ObjectMapperUtil.getObjectMapper();

                Map<String, Object> mergedParams = new HashMap<>();
                if (eventParams != null && eventParams.isObject()) {
                    // Only an object node is carried over; any other node type is dropped and
                    // replaced by the new params alone.
                    mergedParams = mapper.convertValue(eventParams, new TypeReference<Map<String, Object>>() {});
                }
                // Merge with new params (overwriting existing keys)
                mergedParams.putAll(eventParamsMap);
                // Update eventParams
                setEventParams(mergedParams);
            }
        } catch (IllegalArgumentException e) {
            // convertValue reports conversion problems as IllegalArgumentException, which is
            // logged apart from other failures.
            log.logValue(e.getMessage(), "Error converting eventParams: {}");
        } catch (Throwable e) {
            log.logError("CRITICAL: Error occurred while addEventParams ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Works the same way as addEventParams but on user properties; the constructor uses it to
     * layer common properties over the defaults.
     */
    public void addUserProperties(Map<String, Object> userPropertiesMap) {
        try {
            if (userPropertiesMap != null && !userPropertiesMap.isEmpty()) {
                if (!validateEventKeys(userPropertiesMap)) return;
                ObjectMapper mapper = com.fenviren.utils.ObjectMapperUtil.getObjectMapper();

                Map<String, Object> mergedProps = new HashMap<>();
                if (userProperties != null && userProperties.isObject()) {
                    mergedProps = mapper.convertValue(userProperties, new TypeReference<Map<String, Object>>() {});
                }
                mergedProps.putAll(userPropertiesMap);
                setUserProperties(mergedProps);
            }
        } catch (IllegalArgumentException e) {
            log.logValue(e.getMessage(), "Error converting userProperties: {}");
        } catch (Throwable e) {
            log.logError("CRITICAL: Error occurred while addUserProperties ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }

    public int getEventDate() { return eventDate; }

    public String getEventLocalDayOfWeek() { return eventLocalDayOfWeek; }

    public int getEventLocalHour() { return eventLocalHour; }

    public int getEventLocalHourMinute() { return eventLocalHourMinute; }

    public String getEventName() { return eventName; }

    public JsonNode getEventParams() { return eventParams; }

    public int getInstallDay() { return installDay; }

    public int getRetentionDay() { return retentionDay; }

    public int getRetentionHour() { return retentionHour; }

    public int getRetentionMinute() { return retentionMinute; }

    public String getSdkVer() { return sdkVer; }

    public String getSessionId() { return sessionId; }

    public long getSessionNumber() { return sessionNumber; }

    public long getSessionProgress() { return sessionProgress; }

    public long getSessionStart() { return sessionStart; }

    public long getTs() { return ts; }

    public JsonNode getUserProperties() { return userProperties; }

    public String getUserPseudoId() { return userPseudoId; }

    /**
     * Replaces the node instead of merging into it; null input or any invalid key leaves the
     * current node untouched.
     */
    private void setUserProperties(Map<String, Object> propertiesMap) {
        if (propertiesMap == null) return;
        try {
            if (!validateEventKeys(propertiesMap)) return;
            ObjectMapper mapper = com.fenviren.utils.ObjectMapperUtil.getObjectMapper();
            userProperties = mapper.convertValue(propertiesMap, JsonNode.class);
        } catch (IllegalArgumentException e) {
            log.logValue(e.getMessage(), "Error converting props to JsonNode: {}");
        } catch (Throwable e) {
            log.logError("CRITICAL: Error occurred while setUserProperties ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Replaces the params; unlike addEventParams it discards previously set params when it
     * succeeds, and an empty map passes validation and yields an empty object node.
     */
    public void setEventParams(Map<String, Object> params) {
        if (params == null) return;
        try {
            if (!validateEventKeys(params)) return;
            ObjectMapper mapper = com.fenviren.utils.ObjectMapperUtil.getObjectMapper();
            eventParams = mapper.convertValue(params, JsonNode.class);
        } catch (IllegalArgumentException e) {
            log.logValue(e.getMessage(), "Error converting params to JsonNode: {}");
        } catch (Throwable e) {
            log.logError("CRITICAL: Error occurred while setEventParams ({}): {}", e.getClass().getName(), e.getMessage());
        }
    }

    /**
     * Static session bookkeeping over the STATIC_FIELDS preferences plus an in-memory session
     * counter that every caller in the process shares.
     */
    public static class SessionHelper {
        private static final String PREFS_NAME = "STATIC_FIELDS";
        private static final String CURRENT_SESSION_START_KEY = "current_session_start";
        private static final String LAST_EVENT_TIMESTAMP_KEY = "last_event_timestamp";
        private static final String SESSION_NUMBER_KEY = "session_number";
        private static final String USER_PSEUDO_ID_KEY = "user_pseudo_id";
        /**
         * Compared against whole elapsed seconds in isSessionExpired.
         */
        private static final int SESSION_TIMEOUT_SECONDS = 30 * 60; // 30 minutes
        /**
         * -1 means the counter has not been loaded from preferences yet; the first
         * getSessionNumber or increaseSessionNumber call replaces it.
         */
        private static long sessionNumber = -1;
        /**
         * A single worker thread, so delayed session_start tasks run one at a time.
         */
        private static final ScheduledExecutorService geoWaitScheduler =
                Executors.newSingleThreadScheduledExecutor(SessionHelper::createSessionThread);

        /**
         * Increments the counter first, then stores the start, so an event built afterwards
         * carries the new number and start. One timestamp serves as both the stored start and the
         * session_start time, which gives that event a session_progress of 0. This method does not
         * check expiry itself.
         */
        public static void startSession() {
            try {
                // 1. Increase session number
                increaseSessionNumber();

                // 2. Capture the current time once to use it for both start and event
                long currentTime = System.currentTimeMillis();
                // 3. Update SharedPreferences
                setCurrentSessionStart(currentTime);

                // 4. Send session_start right away only if geo info is available
                if (isGeoInfoAvailable()) {
                    log.debug("Geo info available. Creating session_start event immediately.");
                    FenvirenEventTracker.addEvent(new Event("session_start", currentTime));
                } else {
                    log.debug("Geo info not available. Scheduling session_start event after 3 seconds.");
                    // Otherwise send it after a 3 second wait
                    geoWaitScheduler.schedule(() -> sendDelayedSessionStart(currentTime), 3, TimeUnit.SECONDS);
                }
            } catch (Throwable e) {
                log.logErrorWithCause("Send Session Start failed ({}): {}", e.getClass().getName(), e.getMessage(), e);
            }
        }

        /**
         * Example: the last event is at 1,000,000 ms; at 2,801,999 ms the elapsed time truncates
         * to 1801 s, which is over 1800, so the session is expired; at 2,800,999 ms it is 1800 s
         * and not expired. No stored timestamp (0) or any failure also counts as expired.
         */
        public static boolean isSessionExpired(long currentTimestamp) {
            try {
                long lastTimestamp = getLastEventTimestamp();
                if (lastTimestamp == 0) return true;
                long secondsElapsed = (currentTimestamp - lastTimestamp) / 1000;
                boolean expired = secondsElapsed > getSessionTimeoutSeconds();
                return expired;
            } catch (Throwable e) {
                log.logErrorWithCause("Error checking session expiration ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return true;
            }
        }

        /**
         * Null when there is no app context; callers then treat the stored state as absent.
         */
        private static SharedPreferences getPrefs() {
            try {
                Context ctx = FenvirenEventTracker.getAppContext();
                return ctx != null ? ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
            } catch (Exception e) {
                log.logError("Error getting SharedPreferences in SessionHelper: {}", e.getMessage(), e);
                return null;
            }
        }

        public static String getCurrentSessionId() {
            try {
                SharedPreferences prefs = getPrefs();
                // Example: pseudo id abc and start 1700000000000 give abc:1700000000000; with
                // neither stored the result is :-1, and unknown:-1 appears only when an exception
                // is thrown.
                String userPseudoId = prefs != null ? prefs.getString(USER_PSEUDO_ID_KEY, "") : "";
                long sessionStart = getCurrentSessionStart();
                return userPseudoId + ":" + sessionStart;
            } catch (Throwable e) {
                log.logErrorWithCause("Error getting current session ID ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return "unknown:-1";
            }
        }

        public static long getCurrentSessionStart() {
            try {
                SharedPreferences prefs = getPrefs();
                // -1 marks that no session has started; hasActiveSession and the event constructor
                // both rely on it.
                return prefs != null ? prefs.getLong(CURRENT_SESSION_START_KEY, -1) : -1;
            } catch (Throwable e) {
                log.logErrorWithCause("Error getting current session start ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return -1;
            }
        }

        /**
         * Creates a daemon thread for delayed session_start scheduling.
         */
        private static Thread createSessionThread(Runnable task) {
            // Daemon, so a pending delayed session_start does not keep the JVM from exiting.
            Thread thread = new Thread(task, "SessionStartGeoWaiter");
            thread.setDaemon(true);
            return thread;
        }

        public static long getLastEventTimestamp() {
            try {
                SharedPreferences prefs = getPrefs();
                // The contains() check makes a missing value return 0, which isSessionExpired
                // treats as expired.
                return prefs != null && prefs.contains(LAST_EVENT_TIMESTAMP_KEY)
                        ? prefs.getLong(LAST_EVENT_TIMESTAMP_KEY, 0) : 0;
            } catch (Throwable e) {
                log.logErrorWithCause("Error getting last event timestamp ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return 0;
            }
        }

        /**
         * The counter is loaded once, then incremented in memory and persisted; a first run with
         * nothing stored yields 1.
         */
        public static void increaseSessionNumber() {
            try {
                if (sessionNumber == -1) sessionNumber = getSessionNumber();
                sessionNumber++;
                SharedPreferences prefs = getPrefs();
                if (prefs != null) {
                    prefs.edit().putLong(SESSION_NUMBER_KEY, sessionNumber).apply();
                }
            } catch (Throwable e) {
                log.logErrorWithCause("Error increasing session number ({}): {}", e.getClass().getName(), e.getMessage(), e);
            }
        }

        /**
         * Checks whether Geo user properties are available.
         * Considers that Geo exists if it is a non-empty Map under key "geo" in defaultUserProperties.
         */
        private static boolean isGeoInfoAvailable() {
            // Geo counts as available only when a non-empty Map is stored under geo; a missing
            // context, handler or key, a wrong type or an exception all mean unavailable, which
            // sends startSession down the delayed path.
            try {
                Context context = FenvirenEventTracker.getAppContext();
                if (context == null) {
                    log.warn("Context not available. Assuming geo info is not available.");
                    return false;
                }
                DefaultUserPropertiesHandler userPropertiesHandler = DefaultUserPropertiesHandler.getInstance(context);
                if (userPropertiesHandler == null) {
                    log.warn("UserPropertiesHandler not available. Assuming geo info is not available.");
                    return false;
                }

                Map<String, Object> defaults = userPropertiesHandler.getDefaultUserProperties();
                if (defaults == null || !defaults.containsKey("geo")) {
                    log.debug("Geo key not found in defaultUserProperties.");
                    return false;
                }

                Object geoObj = defaults.get("geo");
                if (!(geoObj instanceof Map)) {
                    log.warnValue(geoObj != null ? geoObj.getClass().getName() : "null", "Geo is not a Map. Type: {}");
                    return false;
                }

                @SuppressWarnings("unchecked")
                Map<Object, Object> geoMap = (Map<Object, Object>) geoObj;
                boolean hasGeo = !geoMap.isEmpty();
                log.debugFlags(geoMap.isEmpty(), hasGeo, "Geo map check: isEmpty={}, hasGeo={}");
                return hasGeo;
            } catch (Throwable e) {
                log.logErrorWithCause("Error checking geo info availability ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return false;
            }
        }

        /**
         * Sends the delayed session_start event using the original scheduled timestamp.
         */
        private static void sendDelayedSessionStart(long timestamp) {
            // Runs on the SessionStartGeoWaiter thread; geo availability is not checked again, so
            // the event is sent after the wait even if geo is still missing.
            try {
                log.debug("Creating session_start event after 3 second geo wait period.");
                FenvirenEventTracker.addEvent(new Event("session_start", timestamp));
            } catch (Throwable e) {
                log.logErrorWithCause("Error creating session_start after geo wait ({}): {}", e.getClass().getName(), e.getMessage(), e);
            }
        }

        public static int getSessionTimeoutSeconds() {
            return SESSION_TIMEOUT_SECONDS;
        }

        /**
         * True once any session start has been stored, since only the -1 default means none, and
         * no method here clears the stored start.
         */
        public static boolean hasActiveSession() {
            try {
                return getCurrentSessionStart() != -1;
            } catch (Throwable e) {
                log.logErrorWithCause("Error checking active session ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return false;
            }
        }

        /**
         * Cached after the first read, so later changes to the stored value made elsewhere are not
         * seen in this process.
         */
        public static long getSessionNumber() {
            try {
                if (sessionNumber == -1) {
                    SharedPreferences prefs = getPrefs();
                    sessionNumber = prefs != null ? prefs.getLong(SESSION_NUMBER_KEY, 0) : 0;
                }
                return sessionNumber;
            } catch (Throwable e) {
                log.logErrorWithCause("Error getting session number ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return 0;
            }
        }

        /**
         * Uses apply(), which updates the in-memory SharedPreferences right away, so events built
         * just after this see the new start even before the disk write ends.
         */
        public static void setCurrentSessionStart(long timestamp) {
            try {
                SharedPreferences prefs = getPrefs();
                if (prefs != null) {
                    prefs.edit().putLong(CURRENT_SESSION_START_KEY, timestamp).apply();
                }
            } catch (Throwable e) {
                log.logErrorWithCause("Error setting current session start ({}): {}", e.getClass().getName(), e.getMessage(), e);
            }
        }

        /**
         * Supplies the value that isSessionExpired compares against; nothing in Event calls this,
         * so expiry depends on callers updating it.
         */
        public static void setLastEventTimestamp(long timestamp) {
            try {
                SharedPreferences prefs = getPrefs();
                if (prefs != null) {
                    prefs.edit().putLong(LAST_EVENT_TIMESTAMP_KEY, timestamp).apply();
                }
            } catch (Throwable e) {
                log.logErrorWithCause("Error setting last event timestamp ({}): {}", e.getClass().getName(), e.getMessage(), e);
            }
        }
    }

    /**
     * Emits automatic lifecycle events driven by flags in the same STATIC_FIELDS preferences.
     */
    public static class AutoEvent {
        private static final String PREFS_NAME = "STATIC_FIELDS";

        /**
         * Sends first_open once, timestamped with the tracker's init time. Example: with install
         * at 1,000,000 ms, an init at 1,600,000 ms passes the check, while an init at 1,600,001 ms
         * does not, and the flag then stays false so later calls repeat the same comparison. A
         * missing install time (-1) makes the difference init + 1, which fails for any current
         * epoch time.
         */
        public static void checkAndSendFirstOpen() {
            try {
                SharedPreferences prefs = getPrefs();
                if (prefs == null) return;
                boolean isFirstOpenSent = prefs.getBoolean("is_sent_first_open", false);
                long installTime = prefs.getLong("install_time_millis", -1L);

                // Only send if not sent yet and the tracker was initialized within 10 minutes of install
                if (!isFirstOpenSent) {
                    long initTimestamp = FenvirenEventTracker.INIT_TIMESTAMP;
                    if ((initTimestamp - installTime) <= 10 * 60 * 1000L) {
                        FenvirenEventTracker.addEvent(new Event("first_open", initTimestamp));
                        // The flag is written only after addEvent returns without throwing, so a
                        // failure leaves it unset for the next call.
                        prefs.edit().putBoolean("is_sent_first_open", true).apply();
                    }
                }
            } catch (Throwable e) {
                log.logErrorWithCause("Send First Open failed ({}): {}", e.getClass().getName(), e.getMessage(), e);
            }
        }

        /**
         * Same lookup as SessionHelper.getPrefs, kept as a separate copy in each nested class.
         */
        private static SharedPreferences getPrefs() {
            try {
                Context ctx = FenvirenEventTracker.getAppContext();
                return ctx != null ? ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
            } catch (Throwable e) {
                log.logErrorWithCause("Error getting SharedPreferences in AutoEvent ({}): {}", e.getClass().getName(), e.getMessage(), e);
                return null;
            }
        }
    }
}
