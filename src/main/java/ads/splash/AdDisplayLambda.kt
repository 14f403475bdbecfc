package ads.splash

/**
 * The kind of ad a splash attempt loads; it picks the loader the controller calls.
 */
enum class AdDisplayLambda {
    Interstitial,
    Native,
}
