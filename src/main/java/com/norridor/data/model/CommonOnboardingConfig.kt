/*
 * Onboarding settings read from JSON: timing for page swiping and dismissal, and whether swiping
 * is blocked on the last screen, which defaults to true.
 */
package com.norridor.data.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CommonOnboardingConfig(
    @Json(name = "time_swipe_page") val timeSwipePage: Int? = 0,
    @Json(name = "time_to_dismiss") val timeDismiss: Int? = 0,
    @Json(name = "block_swipe_in_last_screen") val blockSwipeInLastScreen: Boolean? = true,
)
