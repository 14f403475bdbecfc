/*
 * Maps request states both to JSON strings through the Moshi names and to the integer API codes 0
 * to 3.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
enum class RequestStatus(val apiCode: Int) {
    @Json(name = "request")
    REQUEST(0),
    @Json(name = "in_progress")
    IN_PROGRESS(1),
    @Json(name = "completed")
    COMPLETED(2),
    @Json(name = "error")
    ERROR(3);

    companion object {
        fun fromApiCodeOrDefault(
            statusCode: Int?,
            default: RequestStatus = REQUEST
        ): RequestStatus {
            return fromApiCode(statusCode) ?: default
        }
        /**
         * A null or unmatched code such as 7 returns null, and fromApiCodeOrDefault then gives
         * REQUEST unless another default is passed.
         */
        fun fromApiCode(statusCode: Int?): RequestStatus? {
            return entries.find { it.apiCode == statusCode }
        }
    }
}
