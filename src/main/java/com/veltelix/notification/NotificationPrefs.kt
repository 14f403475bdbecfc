package com.veltelix.notification

import android.content.Context
import android.content.SharedPreferences

/**
 * The notification preferences ("PREF_NOTIFICATION_CONFIG"), opened on first use; DailyWorker
 * reads the stored notification config from them.
 */
class NotificationPrefs(val context: Context) {
    val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("PREF_NOTIFICATION_CONFIG", Context.MODE_PRIVATE)
    }
}
