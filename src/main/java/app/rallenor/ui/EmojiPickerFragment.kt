/*
 * Shows one emoji pack as a four-column grid inside a parent RalleNor2Fragment. setupRecycler
 * reads the pack id and wires an adapter whose clicks go to a case dispatcher, and refreshList and
 * onResume rebuild the items. Emoji names come from the parent view model's pack list and are kept
 * in selectedEmojis. Each name becomes an item with an image URL, a selected flag from the parent
 * and an availability flag from the search results. Outside that parent, the list is left
 * untouched.
 */
package app.rallenor.ui

import views.ViewFinder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.CaseDispatcher as EmojiPickerCallback
import base.BaseFragment
import app.ui.binding.ListScreenBinding
import app.ui.picker.ItemAdapter
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class EmojiPickerFragment : BaseFragment<ListScreenBinding>() {
    lateinit var emojiAdapter: ItemAdapter
    val selectedEmojis: MutableList<String> = mutableListOf()
    var packId: String =
        EMPTY_PACK_ID

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ListScreenBinding {
        val root =
            inflater.inflate(
                R.layout.scene_emoji_picker,
                container,
                false,
            )
        // A missing recycler raises an error that names the resource, instead of failing later on
        // a broken binding.
        val recycler = ViewFinder.findChildViewById(R.id.emojiRecycler, root) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.emojiRecycler)}",
            )
        return ListScreenBinding(
            root as FrameLayout,
            recycler,
        )
    }

    override fun refreshList() {
        loadPackEmojis()
    }

    override fun setupRecycler() {
        // With no arguments or no key, the id falls back to the empty pack id, which matches only
        // a pack whose id is empty.
        packId = arguments?.getString(ARG_PACK_ID, EMPTY_PACK_ID) ?: EMPTY_PACK_ID
        emojiAdapter =
            ItemAdapter { item, clickType ->
                EmojiPickerCallback(this, 18)(item, clickType)
            }
        // The binding must already exist here, because _binding is dereferenced with !!.
        _binding!!.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = emojiAdapter
        }
    }

    fun loadPackEmojis() {
        // Does nothing unless the parent is an RalleNor2Fragment.
        val mixFragment = parentFragment as? RalleNor2Fragment ?: return

        val emojiList =
            mixFragment.viewModel.emptySketchList.value
                .find { it.id == packId }
                ?.listEmoji ?: emptyList()
        // An unknown id or an empty pack returns early, so selectedEmojis and the shown list keep
        // their previous contents.
        if (emojiList.isEmpty()) return

        selectedEmojis.clear()
        selectedEmojis.addAll(emojiList)

        val searchResults = mixFragment.viewModel.emojiResults.value
        val emojiItems =
            selectedEmojis.map { emoji ->
                val url = mixFragment.viewModel.getEmojiImageUrl(emoji)
                val isSelected = mixFragment.isEmojiSelected(emoji)
                val isAvailable =
                    searchResults?.let { emoji in it } ?: true
                EmojiItem(url, emoji, isSelected, isAvailable)
            }
        emojiAdapter.submitList(emojiItems)
    }

    fun updateEmojiItems() {
        val mixFragment = parentFragment as? RalleNor2Fragment ?: return

        // Before the first successful load nothing is cached, so a full load runs instead.
        if (selectedEmojis.isEmpty()) {
            loadPackEmojis()
            return
        }

        val searchResults = mixFragment.viewModel.emojiResults.value
        val emojiItems =
            selectedEmojis.map { emoji ->
                val url = mixFragment.viewModel.getEmojiImageUrl(emoji)
                val isSelected = mixFragment.isEmojiSelected(emoji)
                val isAvailable =
                    searchResults?.let { emoji in it } ?: true
                EmojiItem(url, emoji, isSelected, isAvailable)
            }
        emojiAdapter.submitList(emojiItems)
    }

    override fun onResume() {
        super.onResume()

        updateEmojiItems()
    }

    companion object {
        const val ARG_PACK_ID = "arg_pack_id"

        const val EMPTY_PACK_ID = ""
    }
}
