package placement

/**
 * The kind of full-screen ad a placement or splash attempt loads: an interstitial or a native ad.
 */
enum class AdType {
    INTER,
    NATIVE,
}
