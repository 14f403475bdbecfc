/*
 * Only tabs with a custom view change, because the safe call skips tabs without one. The pack
 * loader adds this listener after the tabs are attached, so RalleNor2Task styles the first tab.
 */
package app.rallenor.ui

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/**
 * Selecting applies the selected background, unselecting the unselected one; reselecting does
 * nothing.
 */
class RalleNor2TabListener : OnTabSelectedListener {
    override fun onTabUnselected(tab: Tab) {
        tab.customView?.setBackgroundResource(R.drawable.bg_tab_unselected)
    }

    override fun onTabReselected(tab: Tab) {
    }

    override fun onTabSelected(tab: Tab) {
        tab.customView?.setBackgroundResource(R.drawable.bg_tab_selected)
    }
}
