/*
 * Describes one ad load attempt: its key, ad type and optional backup key.
 */
package ads.splash

import placement.AdType

data class LoadAttempt(
    val name: String,
    val type: AdType,
    val backup: String? = null,
)
