package com.fenviren.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Event date/time utility
 */
public class EventDateUtil {
    private static final Logger2 log = LoggerFactory.getLogger(EventDateUtil.class);

    /**
     * Day of week mapping (numeric string to day name)
     */
    private static final Map<String, String> dayOfWeek = Map.ofEntries(
            Map.entry("0", "Sunday"),
            Map.entry("1", "Monday"),
            Map.entry("2", "Tuesday"),
            Map.entry("3", "Wednesday"),
            Map.entry("4", "Thursday"),
            Map.entry("5", "Friday"),
            Map.entry("6", "Saturday")
    );

    /**
     * Calculates retention in days between start and current timestamp
     * @param createdTimestamp Start time (epoch millis)
     * @param currentTimestamp Current time (epoch millis)
     * @return Number of full days, or -1 if invalid
     */
    public static int calculateRetentionDay(long createdTimestamp, long currentTimestamp) {
        // -1 is the marker for an unknown created time and is passed straight through as -1.
        if (createdTimestamp == -1) {
            return -1;
        }

        // The difference is truncated toward zero. For example, 47 hours (169,200,000 ms) gives
        // day 1.
        long diff = currentTimestamp - createdTimestamp;
        try {
            if (diff < 0) {
                log.warn("Negative retention time detected");
                return -1;
            }
            // Milliseconds to whole days
            return (int) (diff / (86400 * 1000L));
        } catch (Throwable e) {
            log.logFormatted("Error in calculateRetentionDay ({}): {}", e.getClass().getName(), e.getMessage());
            return -1;
        }
    }

    /**
     * Calculates retention in hours between start and current timestamp
     * @param createdTimestamp Start time (epoch millis)
     * @param currentTimestamp Current time (epoch millis)
     * @return Number of full hours, or -1 if invalid
     */
    public static int calculateRetentionHour(long createdTimestamp, long currentTimestamp) {
        if (createdTimestamp == -1) {
            return -1;
        }

        // For example, 5,400,000 ms (1.5 h) gives hour 1.
        long diff = currentTimestamp - createdTimestamp;
        try {
            if (diff < 0) {
                log.warn("Negative retention time detected");
                return -1;
            }
            // Milliseconds to whole hours
            return (int) (diff / (60 * 60 * 1000L));
        } catch (Throwable e) {
            log.logFormatted("Error in calculateRetentionHour ({}): {}", e.getClass().getName(), e.getMessage());
            return -1;
        }
    }

    /**
     * Calculates retention in minutes between start and current timestamp
     * @param createdTimestamp Start time (epoch millis)
     * @param currentTimestamp Current time (epoch millis)
     * @return Number of full minutes, or -1 if invalid
     */
    public static int calculateRetentionMinute(long createdTimestamp, long currentTimestamp) {
        if (createdTimestamp == -1) {
            return -1;
        }

        // For example, 119,999 ms gives minute 1.
        long diff = currentTimestamp - createdTimestamp;
        try {
            if (diff < 0) {
                log.warn("Negative retention time detected");
                return -1;
            }
            // Milliseconds to whole minutes
            return (int) (diff / (60 * 1000L));
        } catch (Throwable e) {
            log.logFormatted("Error in calculateRetentionMinute ({}): {}", e.getClass().getName(), e.getMessage());
            return -1;
        }
    }

    /**
     * Returns local day of week label from UTC epoch millis and seconds offset
     * @param utcEpochMillis UTC epoch millis
     * @param utcOffsetSeconds Offset from UTC in seconds
     * @return "<dayIndex> - <DayName>" (e.g. "0 - Sunday")
     */
    public static String getLocalDayOfWeek(long utcEpochMillis, int utcOffsetSeconds) {
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            if (calendar == null) {
                return "0 - Sunday";
            }
            // The offset is added to the epoch and the fields are read in UTC, which yields local
            // wall-clock fields. For example, 23:30 UTC with +3600 reads as 00:30 on the next day.
            // The multiply is done in long, so the millisecond offset cannot overflow an int.
            calendar.setTimeInMillis(utcEpochMillis + (utcOffsetSeconds * 1000L));
            // Java Calendar DAY_OF_WEEK: 1=Sunday ... 7=Saturday
            int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Map keys are strings, and dayIndex is always 0 to 6 here.
            String dayName = dayOfWeek.get(String.valueOf(dayIndex));
            // The result looks like "3 - Wednesday".
            return dayIndex + " - " + (dayName != null ? dayName : "Sunday");
        } catch (Throwable e) {
            log.logFormatted("Error in getLocalDayOfWeek ({}): {}", e.getClass().getName(), e.getMessage());
            return "0 - Sunday";
        }
    }

    /**
     * Returns local hour (0-23) from UTC epoch millis and seconds offset
     * @param utcEpochMillis UTC epoch millis
     * @param utcOffsetSeconds Offset from UTC in seconds
     * @return Hour integer in 24h format
     */
    public static int getLocalHour(long utcEpochMillis, int utcOffsetSeconds) {
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            if (calendar == null) {
                return 0;
            }
            // The same shift-then-read-in-UTC approach as getLocalDayOfWeek is used, so the result
            // is 0 to 23.
            calendar.setTimeInMillis(utcEpochMillis + (utcOffsetSeconds * 1000L));
            return calendar.get(Calendar.HOUR_OF_DAY);
        } catch (Throwable e) {
            log.logFormatted("Error in getLocalHour ({}): {}", e.getClass().getName(), e.getMessage());
            return 0;
        }
    }

    /**
     * Returns local hour-minute combined as int (HHmm) from UTC epoch millis and seconds offset
     * @param utcEpochMillis UTC epoch millis
     * @param utcOffsetSeconds Offset from UTC in seconds
     * @return Integer in format HHmm (e.g., 1425 for 14:25)
     */
    public static int getLocalHourMinute(long utcEpochMillis, int utcOffsetSeconds) {
        try {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            if (calendar == null) {
                return 0;
            }
            calendar.setTimeInMillis(utcEpochMillis + (utcOffsetSeconds * 1000L));

            // The hour is not padded and the minutes are padded to two digits. For example, 09:05
            // gives "905" and 905, and 00:07 gives "007" and 7.
            String hourMinute = String.format("%d%02d",
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE));

            if (hourMinute.isEmpty()) {
                return 0;
            }

            return Integer.parseInt(hourMinute);
        } catch (NumberFormatException e) {
            log.logFormattedArg(e.getMessage(), "Error parsing hour minute to integer: {}");
            return 0;
        } catch (Throwable e) {
            log.logFormatted("Error in getLocalHourMinute ({}): {}", e.getClass().getName(), e.getMessage());
            return 0;
        }
    }

    /**
     * Returns UTC date as YYYYMMDD integer from epoch millis
     * @param utcEpochMillis UTC epoch millis
     * @return Integer in format YYYYMMDD, or -1 on error
     */
    public static int getUtcDate(long utcEpochMillis) {
        try {
            // Locale.US keeps the digits ASCII for parseInt. A new formatter is made per call
            // because SimpleDateFormat is not thread-safe. For example, 0 ms gives 19700101.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = dateFormat.format(new Date(utcEpochMillis));

            if (formattedDate == null || formattedDate.isEmpty()) {
                log.error("Formatted date is null or empty");
                return -1;
            }

            return Integer.parseInt(formattedDate);
        } catch (NumberFormatException e) {
            log.logFormattedArg(e.getMessage(), "Error parsing date to integer: {}");
            return -1;
        } catch (Throwable e) {
            log.logFormatted("Error in getUtcDate ({}): {}", e.getClass().getName(), e.getMessage());
            return -1;
        }
    }
}
