package app.callbacks

import android.widget.ImageView
import app.util.loadEndpointImage
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiMerge2Pack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tabs of the emoji-mix packs' pager (kind 19 of the screen's callbacks): each tab shows its
 * pack's icon on the unselected tab background; the tab listener swaps the background on
 * selection.
 */
class RalleNor2TabConfiguration(
    private val kind: Int,
    private val fragment: RalleNor2Fragment,
    private val packs: List<EmojiMerge2Pack>,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val icon = ImageView(fragment.requireContext())
        icon.setBackgroundResource(R.drawable.bg_tab_unselected)
        icon.loadEndpointImage(packs[position].icon)
        tab.customView = icon
    }
}
