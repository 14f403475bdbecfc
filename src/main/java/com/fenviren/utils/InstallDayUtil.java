/*
 * Reads the epoch-millisecond time at which this app's own package was first installed, using
 * PackageManager. It returns -1 instead of throwing when the context, package manager, package
 * name or package info is missing, or when the lookup fails.
 */
package com.fenviren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import logging.Logger2;
import logging.LoggerFactory;

public class InstallDayUtil {
    
    private static final Logger2 log = LoggerFactory.getLogger(InstallDayUtil.class);
    
    /**
     * 获取应用首次安装时间
     * 
     * @param context 应用上下文
     * @return 首次安装时间的毫秒时间戳，
     *         如果获取失败返回-1
     */
    public static long getInstallDayUtcMillis(Context context) {
        try {
            if (context == null) {
                log.error("Context is null in getInstallDayUtcMillis");
                return -1;
            }
            
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                log.error("PackageManager is null");
                return -1;
            }
            
            String packageName = context.getPackageName();
            if (packageName == null || packageName.isEmpty()) {
                log.error("Package name is null or empty");
                return -1;
            }
            
            // Flags 0 asks for no optional sections; firstInstallTime is filled in regardless.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                log.errorArg(packageName, "PackageInfo is null for package: {}");
                return -1;
            }
            
            // 原始安装时间（毫秒）
            long installTimeMillis = packageInfo.firstInstallTime;
            // The value is returned as is, with no rounding to the start of a day.
            return installTimeMillis;
            
        } catch (PackageManager.NameNotFoundException e) {
            log.errorArg(e.getMessage(), "Package not found: {}");
            return -1;
        } catch (Throwable t) {
            log.errorArgs("Error getting install time ({}): {}", t.getClass().getName(), t.getMessage());
            return -1;
        }
    }
}
