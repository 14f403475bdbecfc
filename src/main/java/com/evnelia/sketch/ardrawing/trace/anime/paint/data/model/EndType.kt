/*
 * Two end kinds, each carrying a lowercase string name in endName.
 */
package com.evnelia.sketch.ardrawing.trace.anime.paint.data.model

enum class EndType(val endName: String){
    BACK("back"),
    CLICK_COMPLETE("click_complete")
}
