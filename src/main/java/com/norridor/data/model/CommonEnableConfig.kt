/*
 * Maps the enable switches for the onboarding and language screens, with their nested settings,
 * from JSON through Moshi. Every field is nullable, so readers must handle null as well as the
 * defaults.
 */
package com.norridor.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CommonEnableConfig(
    @Json(name = "onboarding") val onboarding: Boolean? = false,
    @Json(name = "language") val language: Boolean? = false,
    @Json(name = "config_language") val commonLanguageConfig: CommonLanguageConfig? = CommonLanguageConfig(0),
    @Json(name = "config_onboarding") val commonOnboardingConfig: CommonOnboardingConfig? = CommonOnboardingConfig(0),
)
