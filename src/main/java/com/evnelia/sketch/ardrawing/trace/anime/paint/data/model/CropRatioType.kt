/*
 * Crop ratio presets pairing a label string resource with width and height factors, where RESET
 * and CUSTOM carry 0 by 0 and differ only by their flags.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import androidx.annotation.StringRes
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

enum class CropRatioType(
    @field:StringRes val labelResId: Int,
    val ratioX: Float,
    val ratioY: Float,
    val isReset: Boolean = false,
    val isCustom: Boolean = false
) {
    RESET(R.string.free_ratio, 0f, 0f, isReset = true),
    CUSTOM(R.string.custom_ratio, 0f, 0f, isCustom = true),
    SQUARE(R.string.ratio_1_1, 1f, 1f),
    RATIO_16_9(R.string.ratio_16_9, 16f, 9f),
    RATIO_4_3(R.string.ratio_4_3, 4f, 3f),
    RATIO_3_4(R.string.ratio_3_4, 3f, 4f);
}
