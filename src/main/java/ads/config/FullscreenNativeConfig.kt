package ads.config

/**
 * Timing of a full-screen native ad, in seconds (-1 when unset): the countdown before it moves
 * on, the delays before its close controls show, the reload countdown of the placement, and the
 * close message's text size (sp) and texts.
 */
data class FullscreenNativeConfig(
    val countdownTime: Int = -1,
    val delayTime: Int = -1,
    val delayShowCloseReloadButton: Int = -1,
    val countdownReload: Int = 0,
    val textCloseSize: Int? = null,
    val listTextClose: List<String>? = null,
)
