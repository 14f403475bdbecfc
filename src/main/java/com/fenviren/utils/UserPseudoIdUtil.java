/*
 * Makes sure a pseudo user ID exists under "user_pseudo_id" in the private "STATIC_FIELDS"
 * preferences, creating one the first time, and then runs the caller's callback. The context comes
 * from FenvirenEventTracker.getAppContext(); if that returns null, nothing is stored but the
 * callback still runs. Every exit path, including thrown errors, tries to run onComplete
 * synchronously on the calling thread, and any exception the callback raises is logged rather than
 * passed on.
 */
package com.fenviren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenviren.FenvirenEventTracker;

import java.util.UUID;

import logging.Logger2;
import logging.LoggerFactory;

/**
 * 用户伪ID管理工具类
 * 提供用户伪ID的生成和管理功能
 */
public class UserPseudoIdUtil {
    private static final Logger2 log = LoggerFactory.getLogger(UserPseudoIdUtil.class);
    
    /**
     * 初始化用户伪ID
     * 确保用户伪ID存在，如果不存在则生成新的UUID4格式ID
     * @param onComplete 完成回调
     */
    public static void initializeUserPseudoId(Runnable onComplete) {
        try {
            Context context = FenvirenEventTracker.getAppContext();
            if (context == null) {
                log.error("UserPseudoIdUtil: Context is null. Cannot initialize user pseudo ID.");
                if (onComplete != null) {
                    try {
                        onComplete.run();
                    } catch (Throwable callbackError) {
                        log.errorArgs("Error executing onComplete callback ({}): {}", callbackError.getClass().getName(), callbackError.getMessage());
                    }
                }
                return;
            }
            
            try {
                SharedPreferences mSharedPreference = context.getSharedPreferences("STATIC_FIELDS", Context.MODE_PRIVATE);
                if (mSharedPreference != null) {
                    String existingId = mSharedPreference.getString("user_pseudo_id", null);
                    // An empty stored string counts as missing and is replaced with a new ID.
                    if (existingId != null && !existingId.isEmpty()) {
                        log.infoArg(existingId, "Using existing user_pseudo_id: {}");
                    } else {
                        // The new ID is "db-" followed by a random version 4 UUID: 3 characters
                        // plus the 36-character UUID gives a 39-character ID.
                        String uuid = "db-" + UUID.randomUUID().toString();
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so a read made right after this sees the new ID before
                        // the write completes.
                        mSharedPreference.edit().putString("user_pseudo_id", uuid).apply();
                        log.infoArg(uuid, "Generated new UUID4 user_pseudo_id: {}");
                    }
                }
                
                // This runs after the ID is in place, so on the normal path the callback can read
                // user_pseudo_id from the same preferences.
                if (onComplete != null) {
                    try {
                        onComplete.run();
                    } catch (Throwable callbackError) {
                        log.errorArgs("Error executing onComplete callback ({}): {}", callbackError.getClass().getName(), callbackError.getMessage());
                    }
                }
            } catch (Throwable e) {
                log.errorArgs("Failed to initialize user pseudo ID ({}): {}", e.getClass().getName(), e.getMessage());
                if (onComplete != null) {
                    try {
                        onComplete.run();
                    } catch (Throwable callbackError) {
                        log.errorArgs("Error executing onComplete callback ({}): {}", callbackError.getClass().getName(), callbackError.getMessage());
                    }
                }
            }
        } catch (Throwable t) {
            // This outer catch covers failures outside the inner try, such as from
            // getAppContext(); the callback is still attempted here.
            log.errorArgs("CRITICAL: Unexpected error in initializeUserPseudoId ({}): {}", t.getClass().getName(), t.getMessage());
            // 即使发生错误也要调用回调
            if (onComplete != null) {
                try {
                    onComplete.run();
                } catch (Throwable callbackError) {
                    log.errorArgs("Error executing onComplete callback ({}): {}", callbackError.getClass().getName(), callbackError.getMessage());
                }
            }
        }
    }
}
