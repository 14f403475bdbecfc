package app.drarelix

/**
 * The one-pack paywall's look, chosen by the paywall body's style (IapBody.iap1packTheme).
 */
enum class Iap1PackTheme {
    BASELINE, CHRISTMAS
}
