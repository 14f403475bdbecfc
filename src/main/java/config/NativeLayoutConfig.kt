package config

/**
 * How a native ad template is shown: layouts by name per network, colours, the close and skip
 * rules (delays in seconds) and the blurred background.
 */
data class NativeLayoutConfig(
    val admobLayout: String? = null,
    val facebookLayout: String? = null,
    val metaLayout: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val closeStart: Boolean? = null,
    val closeSkip: Boolean? = null,
    val closeEnd: Boolean? = null,
    val skipDelay: Int = 0,
    val clickCount: Int = 0,
    val frequency: List<Int>? = null,
    val blurBackground: Boolean = false,
)
