/*
 * Takes the loaded pack list and builds the pack tabs. It creates a pager adapter keyed by pack
 * ids and links the tabs to the pager with a mediator. It then adds a listener that swaps tab
 * backgrounds and posts a task that highlights the first tab.
 */
package app.rallenor.ui

import com.google.android.material.tabs.TabLayoutMediator
import app.callbacks.RalleNor2TabConfiguration
import app.rallenor.pager.RalleNorAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiMerge2Pack
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class RalleNor2PackLoader(
    val fragment: RalleNor2Fragment,
) : (List<EmojiMerge2Pack>) -> Unit {
    override fun invoke(packs: List<EmojiMerge2Pack>) {
        // An empty list leaves the pager and the tabs unset.
        if (packs.isNotEmpty()) {
            val packIds = packs.map { it.id }
            val adapter = RalleNorAdapter(fragment, packIds)

            fragment._binding!!.q.adapter = adapter

            val tabConfiguration =
                RalleNor2TabConfiguration(
                    19,
                    fragment,
                    packs,
                )
            TabLayoutMediator(
                fragment._binding!!.tabLayout,
                fragment._binding!!.q,
                tabConfiguration,
            ).attach()

            val tabSelectionListener =
                RalleNor2TabListener()
            fragment._binding!!.tabLayout.addOnTabSelectedListener(tabSelectionListener)

            // The task runs later on the UI thread, after attach() has created the tabs, and gives
            // tab 0 the selected background that the listener, added after attach, never applied.
            fragment._binding!!.tabLayout.post(
                RalleNor2Task(fragment, RalleNor2Task.LOCK_SETTINGS),
            )
        }
    }
}
