/*
 * Pairs a load status with an optional error message for one attempt.
 */
package ads.splash

data class State(
    val state: LoadStatus,
    val error: String? = null,
)
