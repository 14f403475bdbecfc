package ads.config

/**
 * The general rules of the ad config, as AdUtils.parseAdConfig reads them from JSON: whether ads
 * are on, seconds between full-screen ads and between banners, banner preloading, load failures
 * before a unit is blocked (-1: never), the waterfall delay, timeouts in milliseconds, and the
 * experiment variant that tracked events carry.
 */
class IntervalConfig {
    var enable: Boolean = true
    var interval: Int? = 30
    var bannerInterval: Int = 0
    var preloadBanner: Boolean = false
    var attemptLoadLimit: Int = -1
    var delayWaterfallCall: Int = 0
    var nativeLanguageTimeout: Long = 0L
    var timeoutParallel: Long = 5000L
    var variant: String = ""
}
