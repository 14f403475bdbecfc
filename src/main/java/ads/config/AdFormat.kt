package ads.config

/**
 * The kind of full-screen ad a placement's unit key names: an app-open ad, an interstitial or a
 * full-screen native ad.
 */
enum class AdFormat {
    OPEN,
    INTERSTITIAL,
    FULLSCREEN_NATIVE,
}
