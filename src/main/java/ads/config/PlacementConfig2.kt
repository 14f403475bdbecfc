package ads.config

/**
 * The settings of one placement, as AppUtils.parseAdConfig reads them: whether it shows, where and
 * how a banner sits, the wait before a full-screen ad (seconds) and the banner reload timer.
 */
data class PlacementConfig2(
    val enable: Boolean = true,
    val position: String = "bottom",
    val collapsible: Boolean = false,
    val showDirect: Boolean = false,
    val adSize: String = "",
    val placementId: String? = null,
    val loadingEnable: Boolean = false,
    val loadingTime: Int = 0,
    val timerReload: Int = 0,
    val timerRepeat: Int = 1,
    val cacheEnabled: Boolean = false,
)
