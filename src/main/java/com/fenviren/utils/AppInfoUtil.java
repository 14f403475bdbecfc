/*
 * Builds a map describing the running Android app: its package name, a fixed platform label, the
 * package name of whatever installed it, and its version name. gatherAppInfo is the only public
 * entry point and calls the four private helpers in turn, each inside its own try block, so a
 * failure in one field still leaves the others filled. The helpers catch their own errors and
 * return null. A failed lookup therefore usually shows up as a key mapped to null rather than a
 * missing key. No state is kept between calls.
 */
package com.fenviren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * App information utility
 */
public class AppInfoUtil {
    private static final String PREFS_NAME = "fenviren_app_info_prefs";
    private static final Logger2 log = LoggerFactory.getLogger(AppInfoUtil.class);

    /**
     * Collects app info
     * @param context Android Context
     * @return Map with fields: app_id, app_platform, app_store, app_version
     */
    public static Map<String, Object> gatherAppInfo(Context context) {
        // Created before any check so that every exit, including the null-context path and the
        // outer catch, returns a non-null map. HashMap also accepts the null values the fallbacks
        // below store.
        Map<String, Object> appInfo = new HashMap<>();

        try {
            if (context == null) {
                log.error("Context is null in gatherAppInfo");
                // Callers get no keys at all here, unlike a single failed lookup, which leaves its
                // key present with a null value.
                return appInfo;
            }

            // App id
            try {
                appInfo.put("app_id", getAppId(context));
            } catch (Throwable e) {
                log.logFormatted("Error getting app id ({}): {}", e.getClass().getName(), e.getMessage());
                // Storing null keeps the key in the map, so consumers can rely on app_id existing
                // whenever a context was given.
                appInfo.put("app_id", null);
            }

            // Platform
            try {
                appInfo.put("app_platform", getAppPlatform());
            } catch (Throwable e) {
                log.logFormatted("Error getting app platform ({}): {}", e.getClass().getName(), e.getMessage());
                // The fallback repeats the helper's constant, so app_platform is "android"
                // whichever path runs.
                appInfo.put("app_platform", "android");
            }

            // Store
            try {
                appInfo.put("app_store", getAppStore(context));
            } catch (Throwable e) {
                log.logFormatted("Error getting app store ({}): {}", e.getClass().getName(), e.getMessage());
                appInfo.put("app_store", null);
            }

            // Version
            try {
                appInfo.put("app_version", getAppVersion(context));
            } catch (Throwable e) {
                log.logFormatted("Error getting app version ({}): {}", e.getClass().getName(), e.getMessage());
                appInfo.put("app_version", null);
            }

        } catch (Throwable e) {
            // Only reached if something outside the per-field try blocks throws; any keys already
            // stored are kept and returned below.
            log.logFormatted("Unexpected error in gatherAppInfo ({}): {}", e.getClass().getName(), e.getMessage());
        }

        return appInfo;
    }

    /**
     * App package name
     * @param context Android Context
     * @return Package name or null
     */
    private static String getAppId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageName();
        } catch (Throwable e) {
            log.logFormatted("Error in getAppId ({}): {}", e.getClass().getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Target platform
     * @return "android"
     */
    private static String getAppPlatform() {
        return "android";
    }

    /**
     * Install source / store package name
     * @param context Android Context
     * @return Installer package name or null
     */
    private static String getAppStore(Context context) {
        if (context == null) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                log.error("PackageManager is null");
                return null;
            }

            final String packageName = context.getPackageName();

            // Both lookups below take this name, so a missing name ends the call early with null
            // instead of a lookup failure.
            if (packageName == null || packageName.isEmpty()) {
                log.error("Package name is null or empty");
                return null;
            }

            // On API level 30 (R) and above, the install source is read through
            // getInstallSourceInfo; older levels use getInstallerPackageName. Either call may
            // throw NameNotFoundException, which the first catch handles, and a null installer
            // name is passed through unchanged.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                return pm.getInstallSourceInfo(packageName).getInstallingPackageName();
            } else {
                return pm.getInstallerPackageName(packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            log.logFormattedArg(e.getMessage(), "Package not found in getAppStore: {}");
            return null;
        } catch (Throwable e) {
            log.logFormatted("Error in getAppStore ({}): {}", e.getClass().getName(), e.getMessage());
            return null;
        }
    }

    /**
     * App version name
     * @param context Android Context
     * @return Version name or null
     */
    private static String getAppVersion(Context context) {
        if (context == null) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                log.error("PackageManager is null");
                return null;
            }

            final String packageName = context.getPackageName();

            if (packageName == null || packageName.isEmpty()) {
                log.error("Package name is null or empty");
                return null;
            }

            // Flags value 0 asks for no optional package data, which is enough because only
            // versionName is read.
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);

            if (pInfo == null) {
                log.error("PackageInfo is null");
                return null;
            }

            // versionName can be null when the manifest sets none, and that null reaches the map
            // as app_version.
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            log.logFormattedArg(e.getMessage(), "Package not found in getAppVersion: {}");
            return null;
        } catch (Throwable e) {
            log.logFormatted("Error in getAppVersion ({}): {}", e.getClass().getName(), e.getMessage());
            return null;
        }
    }
}
