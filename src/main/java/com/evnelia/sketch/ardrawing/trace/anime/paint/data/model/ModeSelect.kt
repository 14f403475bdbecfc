/*
 * Each drawing mode pairs string, raw tutorial video and TypeDraw references with a selection
 * flag. LIST_MODE fixes the offered modes in display order.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

import com.evnelia.sketch.ardrawing.trace.anime.paint.R

data class ModeSelect(
    val isSelected: Boolean, val titleRes: Int,
    val desRes: Int, val videoRes: Int, val typeDraw: TypeDraw
) {
    companion object {
        /**
         * Only the first entry, sketch, starts selected, so sketch is the default mode.
         */
        val LIST_MODE = listOf(
            ModeSelect(
                true,
                R.string.sketch,
                R.string.sketch_option_des,
                R.raw.tut_sketch,
                TypeDraw.SKETCH
            ),
            ModeSelect(
                false,
                R.string.trace,
                R.string.trace_option_des,
                R.raw.tut_trace,
                TypeDraw.TRACE
            )
        )
    }
}
