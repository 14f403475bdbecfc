/*
 * Gson model of a batch upload reply that lists the stored files.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.customersupport

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UploadBatchResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("results") val files: List<UploadedFile>?
)
