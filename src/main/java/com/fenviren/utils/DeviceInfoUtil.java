package com.fenviren.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * Device information utility
 */
public class DeviceInfoUtil {
    private static final Logger2 log = LoggerFactory.getLogger(DeviceInfoUtil.class);

    /**
     * Collects device info
     * @param context Android Context
     * @return Map with fields: category, model, timezone_offset_seconds,
     *         is_limited_ad_tracking_enabled, brand_name, platform_version,
     *         user_default_language
     */
    public static Map<String, Object> gatherDeviceInfo(Context context) {
        // Each field has its own try and fallback, so all seven keys are present unless context is
        // null.
        Map<String, Object> deviceInfo = new HashMap<>();

        try {
            if (context == null) {
                log.error("Context is null in gatherDeviceInfo");
                return deviceInfo;
            }

            // Category
            try {
                deviceInfo.put("category", getDeviceCategory(context));
            } catch (Throwable e) {
                log.logFormatted("Error getting device category ({}): {}", e.getClass().getName(), e.getMessage());
                // The fallback matches getDeviceCategory's own default.
                deviceInfo.put("category", "mobile");
            }

            // Model
            try {
                deviceInfo.put("model", getDeviceModel());
            } catch (Throwable e) {
                log.logFormatted("Error getting device model ({}): {}", e.getClass().getName(), e.getMessage());
                deviceInfo.put("model", null);
            }

            // Timezone offset in seconds
            try {
                deviceInfo.put("timezone_offset_seconds", getDeviceTimeZoneOffsetSeconds());
            } catch (Throwable e) {
                log.logFormatted("Error getting timezone offset ({}): {}", e.getClass().getName(), e.getMessage());
                // A fallback of 0 reads the same as UTC.
                deviceInfo.put("timezone_offset_seconds", 0);
            }

            // Limit ad tracking flag
            try {
                deviceInfo.put("is_limited_ad_tracking_enabled", isLimitedAdTrackingEnabled(context));
            } catch (Throwable e) {
                log.logFormatted("Error getting ad tracking status ({}): {}", e.getClass().getName(), e.getMessage());
                // An unknown status is reported as not limited.
                deviceInfo.put("is_limited_ad_tracking_enabled", false);
            }

            // Brand name
            try {
                deviceInfo.put("brand_name", getMobileBrandName());
            } catch (Throwable e) {
                log.logFormatted("Error getting brand name ({}): {}", e.getClass().getName(), e.getMessage());
                deviceInfo.put("brand_name", null);
            }

            // OS version
            try {
                deviceInfo.put("platform_version", getPlatformVersion());
            } catch (Throwable e) {
                log.logFormatted("Error getting platform version ({}): {}", e.getClass().getName(), e.getMessage());
                deviceInfo.put("platform_version", null);
            }

            // Default language
            try {
                deviceInfo.put("user_default_language", getUserDefaultLanguage());
            } catch (Throwable e) {
                log.logFormatted("Error getting user language ({}): {}", e.getClass().getName(), e.getMessage());
                deviceInfo.put("user_default_language", "en-US");
            }

        } catch (Throwable e) {
            log.logFormatted("Unexpected error in gatherDeviceInfo ({}): {}", e.getClass().getName(), e.getMessage());
        }

        return deviceInfo;
    }

    /**
     * Determines device category based on screen size
     * @param context Android Context
     * @return "mobile" or "tablet"
     */
    private static String getDeviceCategory(Context context) {
        if (context == null) {
            return "mobile";
        }

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                // Validate DPI values to avoid division by zero or invalid values
                if (displayMetrics.ydpi <= 0 || displayMetrics.xdpi <= 0) {
                    log.warn("Invalid DPI values, defaulting to mobile");
                    return "mobile";
                }

                // Physical size comes from pixels divided by DPI. For example, 2400 px at 400 ydpi
                // is 6.0 in and 1080 px at 400 xdpi is 2.7 in, giving a diagonal of about 6.58 in,
                // so the device is mobile.
                double yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
                double xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
                double diagonalInches = Math.sqrt((yInches * yInches) + (xInches * xInches));

                // Validate result
                if (!Double.isNaN(diagonalInches) && !Double.isInfinite(diagonalInches) && diagonalInches >= 7.0) {
                    // A diagonal of exactly 7.0 inches already counts as a tablet.
                    return "tablet";
                }
            }
        } catch (Throwable e) {
            log.logFormatted("Error in getDeviceCategory ({}): {}", e.getClass().getName(), e.getMessage());
            // In case of error, return safe default value
        }

        // A missing WindowManager, a failure, or a diagonal under 7 inches all end here as mobile.
        return "mobile";
    }

    /**
     * Device model (e.g. "Pixel 7")
     * @return Device model or null
     */
    private static String getDeviceModel() {
        try {
            return Build.MODEL;
        } catch (Throwable e) {
            log.logFormatted("Error in getDeviceModel ({}): {}", e.getClass().getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Timezone offset from UTC in seconds
     * @return Offset in seconds
     */
    private static int getDeviceTimeZoneOffsetSeconds() {
        try {
            java.util.TimeZone tz = java.util.TimeZone.getDefault();
            if (tz == null) {
                return 0;
            }
            // The offset at the current instant includes any daylight saving in effect now. For
            // example, +05:30 gives 19800 and -08:00 gives -28800.
            return tz.getOffset(System.currentTimeMillis()) / 1000;
        } catch (Throwable e) {
            log.logFormatted("Error in getDeviceTimeZoneOffsetSeconds ({}): {}", e.getClass().getName(), e.getMessage());
            return 0;
        }
    }

    /**
     * Manufacturer brand name
     * @return Device brand or null
     */
    private static String getMobileBrandName() {
        try {
            return Build.BRAND;
        } catch (Throwable e) {
            log.logFormatted("Error in getMobileBrandName ({}): {}", e.getClass().getName(), e.getMessage());
            return null;
        }
    }

    /**
     * OS version string
     * @return Android version string or null
     */
    private static String getPlatformVersion() {
        try {
            return Build.VERSION.RELEASE; // e.g. "14"
        } catch (Throwable e) {
            log.logFormatted("Error in getPlatformVersion ({}): {}", e.getClass().getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Default locale as language-region
     * @return e.g. "en-US"
     */
    private static String getUserDefaultLanguage() {
        try {
            Locale locale = Locale.getDefault();
            if (locale == null) {
                return "en-US";
            }
            String lang = locale.getLanguage(); // "en"
            String country = locale.getCountry(); // "US"

            // Validate that we got meaningful values
            if (lang == null || lang.isEmpty()) {
                return "en-US";
            }

            if (country == null || country.isEmpty()) {
                // With no country, only the language is returned, e.g. "fr".
                return lang;
            }

            // For example, language "pt" with country "BR" gives "pt-BR".
            return lang + "-" + country;
        } catch (Throwable e) {
            log.logFormatted("Error in getUserDefaultLanguage ({}): {}", e.getClass().getName(), e.getMessage());
            return "en-US";
        }
    }

    /**
     * Whether user enabled LAT (Limit Ad Tracking)
     * Uses Google Play Services AdvertisingIdClient in background thread with timeout
     * @param context Android Context
     * @return true if LAT enabled, false otherwise
     */
    private static boolean isLimitedAdTrackingEnabled(Context context) {
        if (context == null) {
            return false;
        }

        // Execute in background thread with 3 second timeout
        java.util.concurrent.FutureTask<Boolean> futureTask =
                new java.util.concurrent.FutureTask<>(() -> queryAdTrackingLimit(context));

        // The Play Services lookup blocks and must not run on the main thread, so it runs on a new
        // thread for each call. The caller waits at most 3 seconds.
        Thread thread = new Thread(futureTask);
        try {
            thread.start();
            // Wait for result with timeout
            return futureTask.get(3, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Throwable e) {
            // Timeout, interruption and failure all give false. The interrupt only requests a
            // stop, so the thread may keep running until the Play Services call returns.
            log.logFormatted("Error in isLimitedAdTrackingEnabled ({}): {}", e.getClass().getName(), e.getMessage());
            try {
                thread.interrupt();
            } catch (Throwable ignored) {}
            return false;
        }
    }

    /**
     * Queries Google Play Services for ad tracking info
     * @param context Android Context
     * @return true if ad tracking is limited, false otherwise
     */
    private static Boolean queryAdTrackingLimit(Context context) throws Exception {
        try {
            // This throws when Play Services is missing or unavailable, and every such failure
            // maps to false.
            AdvertisingIdClient.Info addinfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (addinfo == null) {
                return false;
            }
            return addinfo.isLimitAdTrackingEnabled();
        } catch (Throwable e) {
            log.logFormatted("Error getting ad info ({}): {}", e.getClass().getName(), e.getMessage());
            return false;
        }
    }
}
