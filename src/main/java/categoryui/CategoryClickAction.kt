package categoryui

import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * The category screen's themes ("BaseLine", "Christmas" from the remote access key): the main and
 * second cards' backgrounds, the title icon (none hides it), the preview and logo pictures, and the
 * colour of the cards' texts.
 */
enum class CategoryClickAction(
    val backGroundMain: Int?,
    val cardBackGround: Int?,
    val icon: Int?,
    val previewImage: Int,
    val logo: Int,
    val textColor: Int
) {
    BaseLine(null, null, null, R.drawable.ic_draw_sketch, R.drawable.ic_logo, R.color.ads_native_text),
    Christmas(R.drawable.bg_round_main, R.drawable.bg_round_config, R.drawable.particle_snow_fill, R.drawable.ic_draw_sketch, R.drawable.ic_logo, R.color.color_0427)
}
