/*
 * Names two ways of closing: clicking X or pressing back.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

enum class CloseType {

    CLICK_X,
    CLICK_BACK;
}
