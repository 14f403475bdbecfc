/*
 * Holds one daily notification slot, parsed by Gson from snake_case JSON keys.
 */
package com.veltelix.notification

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The worker treats a null minOfHour as minute 0, copies extra into the launch intent and reads
 * its thumb_url key.
 */
@Keep
data class Notification(
    @SerializedName("id") @Expose val id: String,
    @SerializedName("hour_of_day") @Expose val hourOfDay: Int,
    @SerializedName("min_of_hour") @Expose val minOfHour: Int? = 0,
    @SerializedName("message") @Expose val message: String = "",
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("show_thumbnail") @Expose val showThumbnail: Boolean = true,
    @SerializedName("extra") @Expose val extra: Map<String, String>? = null
)
