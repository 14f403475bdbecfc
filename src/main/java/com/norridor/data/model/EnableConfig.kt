/*
 * Two optional feature switches that Moshi reads from JSON, each defaulting to false.
 */
package com.norridor.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class EnableConfig(
    @Json(name = "onboarding")
    val onboarding: Boolean? = false,
    @Json(name = "language")
    val language: Boolean? = false,
)
