package app.rallenor.ui

import android.view.View
import app.util.AppHelpers
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class RalleNor2Slot2Updater(
    val fragment: RalleNor2Fragment,
) : (String) -> Unit {
    override fun invoke(emojiName: String) {
        // A non-empty name shows the emoji image and hides the placeholder; an empty name resets
        // slot 2.
        if (emojiName.isNotEmpty()) {
            fragment.binding.ivSlot2.visibility = View.VISIBLE
            val url = fragment.viewModel.getEmojiImageUrl(emojiName)
            AppHelpers.loadPictureFromUrl(fragment.binding.ivSlot2, url)

            fragment.binding.slot2Placeholder.visibility = View.GONE
            fragment.binding.slot2Container.visibility = View.VISIBLE
        } else {
            fragment.updateSlotState(2)
        }

        // Runs in both cases so the create button follows the slot contents.
        fragment.updateCreateButton()
    }
}
