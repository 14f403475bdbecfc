package com.evnelia.sketch.ardrawing.trace.anime.paint.ui.selectmode

/** Screen names the select-mode screen logs with. */
object AnalyticsConstant {
    const val SCREEN_SELECT_MODE = "select_mode"
}
