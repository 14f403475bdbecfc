package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.Keep

import json.JsonName

@Keep
enum class RequestStatus(val apiCode: Int) {
    @JsonName(name = "request")
    REQUEST(0),
    @JsonName(name = "in_progress")
    IN_PROGRESS(1),
    @JsonName(name = "completed")
    COMPLETED(2),
    @JsonName(name = "error")
    ERROR(3);

    companion object {
        /**
         * A null or unknown code gives the default, which is REQUEST unless another is passed.
         */
        fun fromApiCodeOrDefault(
            statusCode: Int?,
            default: RequestStatus = REQUEST
        ): RequestStatus {
            return fromApiCode(statusCode) ?: default
        }
        /**
         * Matches on apiCode, not the JSON name, so a null code always gives null.
         */
        fun fromApiCode(statusCode: Int?): RequestStatus? {
            return entries.find { it.apiCode == statusCode }
        }
    }
}
