/*
 * Reacts to a new second-slot emoji name. A non-empty name loads its image into j, hides g and
 * shows e, while an empty name resets slot 2 through updateSlotState. In both cases the create
 * button is then updated.
 */
package app.rallenor.ui

import android.view.View
import app.util.loadPictureFromUrl
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class RalleNor2Slot2Updater(
    val fragment: RalleNor2Fragment,
) : (String) -> Unit {
    override fun invoke(emojiName: String) {
        if (emojiName.isNotEmpty()) {
            fragment.binding.j.visibility = View.VISIBLE
            val url = fragment.viewModel.getEmojiImageUrl(emojiName)
            fragment.binding.j.loadPictureFromUrl(url)

            fragment.binding.g.visibility = View.GONE
            fragment.binding.e.visibility = View.VISIBLE
        } else {
            fragment.updateSlotState(2)
        }

        RalleNor2Fragment.updateCreateButton(fragment)
    }
}
