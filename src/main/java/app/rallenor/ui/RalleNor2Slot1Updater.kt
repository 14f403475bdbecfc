/*
 * Reacts to a new first-slot emoji name. A non-empty name loads its image into h, hides f and
 * shows d, while an empty name resets slot 1 through updateSlotState. In both cases the create
 * button is then updated.
 */
package app.rallenor.ui

import android.view.View
import app.util.loadPictureFromUrl
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class RalleNor2Slot1Updater(
    val fragment: RalleNor2Fragment,
) : (String) -> Unit {
    override fun invoke(emojiName: String) {
        if (emojiName.isNotEmpty()) {
            fragment.binding.h.visibility = View.VISIBLE
            val url = fragment.viewModel.getEmojiImageUrl(emojiName)
            fragment.binding.h.loadPictureFromUrl(url)

            fragment.binding.f.visibility = View.GONE
            fragment.binding.d.visibility = View.VISIBLE
        } else {
            fragment.updateSlotState(1)
        }

        RalleNor2Fragment.updateCreateButton(fragment)
    }
}
