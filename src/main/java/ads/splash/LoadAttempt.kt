package ads.splash

/**
 * The name keys this attempt's entry in the controller's states map.
 */
data class LoadAttempt(
    val name: String,
    val type: AdDisplayLambda,
    val backup: String? = null,
)
