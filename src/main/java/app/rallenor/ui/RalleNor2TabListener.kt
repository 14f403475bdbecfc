package app.rallenor.ui

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as e_2
import com.google.android.material.tabs.TabLayout.Tab as i_2
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * Selecting applies the selected background, unselecting the unselected one; reselecting does
 * nothing.
 */
class RalleNor2TabListener : e_2 {
    override fun onTabUnselected(tab: i_2) {
        tab.customView?.setBackgroundResource(R.drawable.bg_tab_unselected)
    }

    override fun onTabReselected(tab: i_2) {
    }

    override fun onTabSelected(tab: i_2) {
        tab.customView?.setBackgroundResource(R.drawable.bg_tab_selected)
    }
}
