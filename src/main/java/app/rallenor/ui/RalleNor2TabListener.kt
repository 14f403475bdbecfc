package app.rallenor.ui

import Ab.e_2
import Ab.i_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * c applies the selected background, a the unselected one; b does nothing.
 */
class RalleNor2TabListener : e_2 {
    override fun a(tab: i_2) {
        tab.c?.setBackgroundResource(R.drawable.bg_tab_unselected)
    }

    override fun b(tab: i_2) {
    }

    override fun c(tab: i_2) {
        tab.c?.setBackgroundResource(R.drawable.bg_tab_selected)
    }
}
