/*
 * Gson model of one stored file within UploadBatchResponse.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * The key path_storage is read into url and file_name into filename, and either may be null.
 */
@Keep
data class UploadedFile(
    @SerializedName("file_name") val filename: String?,
    @SerializedName("path_storage") val url: String?
)
