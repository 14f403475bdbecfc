/*
 * Holds the daily slot list; enableTracking is passed to the opened activity as "tracking".
 */
package com.veltelix.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationConfig(
    @SerializedName("notifications") @Expose val notifications: List<Notification>,
    @SerializedName("enable_tracking") @Expose val enableTracking: Boolean = false
)
