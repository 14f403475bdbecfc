package app.iap

/**
 * The two-pack paywall's look, chosen by the paywall body's style (IapBody.iap2packTheme).
 */
enum class Iap2PackTheme {
    BASELINE, CHRISTMAS
}
