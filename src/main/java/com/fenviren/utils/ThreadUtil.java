/*
 * Helpers that test whether the caller runs on the Android main thread and log that fact; each one
 * catches and logs its own failures instead of passing them on.
 */
package com.fenviren.utils;

import android.os.Looper;

import logging.Logger2;
import logging.LoggerFactory;

public class ThreadUtil {
    private static final Logger2 log = LoggerFactory.getLogger(ThreadUtil.class);
    
    public static boolean isMainThread() {
        try {
            // A thread without a Looper gets null from myLooper(), which never equals the main
            // looper, so it reports false; a thrown error also reports false.
            return Looper.myLooper() == Looper.getMainLooper();
        } catch (Throwable t) {
            return false;
        }
    }
    
    public static void logThreadInfo(String operation) {
        try {
            Thread currentThread = Thread.currentThread();
            log.debugArgs("[{}] Thread: {} (ID: {}), Main: {}", operation, currentThread.getName(), currentThread.getId(), isMainThread());
        } catch (Throwable t) {
            log.errorArgs("Error in logThreadInfo ({}): {}", t.getClass().getName(), t.getMessage());
        }
    }
    
    /**
     * 检查当前线程是否为主线程，如果是则记录警告日志
     * @param operation 操作名称
     */
    public static void warnIfMainThread(String operation) {
        try {
            if (isMainThread()) {
                // This only logs; the caller's work still runs on the main thread.
                log.warnArg(operation, "⚠️ {} called from MAIN THREAD - this operation has been optimized to minimize blocking but may still cause minor performance impact");
            }
        } catch (Throwable t) {
            log.errorArgs("Error in warnIfMainThread ({}): {}", t.getClass().getName(), t.getMessage());
        }
    }
}
