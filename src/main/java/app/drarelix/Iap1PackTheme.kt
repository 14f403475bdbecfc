package app.drarelix

import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The one-pack paywall's look, chosen by the paywall body's style (IapBody.iap1packTheme): its
 * background, preview and icon pictures, title colour, highlight strip, decoration, and whether the
 * call to action keeps its animation (else it shows [ctaBackgroundRes]). A null resource keeps the
 * layout's own.
 */
enum class Iap1PackTheme(
    val backgroundRes: Int?,
    val previewRes: Int,
    val iconRes: Int,
    val textColor: Int,
    val highlightRes: Int?,
    val decorRes: Int?,
    val ctaVisible: Boolean,
    val ctaBackgroundRes: Int,
) {
    BASELINE(null, R.drawable.ic_draw_sketch, R.drawable.ic_pro, R.color.text_primary, null, null, true, R.drawable.bg_round_main),
    CHRISTMAS(
        R.color.color_0054, R.drawable.ic_draw_sketch, R.drawable.ic_pro, R.color.white,
        R.color.color_0101, R.drawable.ic_suggested, false, R.drawable.bg_iap_option_pink
    )
}
