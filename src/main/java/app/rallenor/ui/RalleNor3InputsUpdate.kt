/*
 * Receives a list of url strings, rebuilds the fragment's emojiList with one EmojiItem per url,
 * and hands the adapter a copy of that list.
 */
package app.rallenor.ui

import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment

// Replaces the emoji list of RalleNor3Fragment with the received inputs
internal class RalleNor3InputsUpdate(private val fragment: RalleNor3Fragment) : suspend (List<String>) -> Unit {

    override suspend fun invoke(inputList: List<String>) {
        // An empty list leaves the current items as they are.
        if (!inputList.isEmpty()) {
            fragment.emojiList.clear()
            for (url in inputList) fragment.emojiList.add(EmojiItem(url))
            fragment.emojiAdapter.submitList(fragment.emojiList.toList())
        }
    }
}
