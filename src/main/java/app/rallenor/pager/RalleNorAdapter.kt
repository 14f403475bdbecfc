package app.rallenor.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.rallenor.ui.EmojiPickerFragment

/**
 * Pages of the emoji-mix screen: one emoji picker per pack, in [items] order, each given its pack
 * id. The pager tags page i "f<i>", which is how the screen finds the pickers to refresh.
 */
class RalleNorAdapter(fragment: Fragment, val items: List<String>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = EmojiPickerFragment().apply {
        arguments = bundleOf(EmojiPickerFragment.ARG_PACK_ID to items[position])
    }
}
