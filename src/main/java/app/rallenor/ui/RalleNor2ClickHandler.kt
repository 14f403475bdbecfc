/*
 * Handles clicks for RalleNor2Fragment, with the action chosen by the viewId the handler was built
 * with. INFO_KEY posts both chosen inputs as a result for the result screen, and REPEAT_LIMIT pops
 * the back stack. The other ids clear one slot's text, rerun the pair lookup on the IO dispatcher
 * and make that slot current.
 */
package app.rallenor.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.helpers.AppUtils
import app.home.EmojiPairLookupCoroutine
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment

class RalleNor2ClickHandler(
    val fragment: RalleNor2Fragment,
    val viewId: Int,
) : (Any) -> Unit {
    override fun invoke(v: Any) {
        when (viewId) {
            INFO_KEY -> {
                // Nothing is posted until both emojis are chosen.
                if (fragment.viewModel.hasBothEmojis()) {
                    val q1 = fragment.viewModel.queryText.value
                    val q2 = fragment.viewModel.emojiText.value
                    // For example, query "x" and emoji "y" give "x,y".
                    val inputs = "$q1,$q2"
                    val bundle =
                        Bundle().apply {
                            putString("selectedInputs", inputs)
                            // These keys match the ones RalleNorResultFragmentArgs.fromBundle
                            // reads, and 2 replaces its default mergeType of 3.
                            putInt("mergeType", 2)
                        }
                    AppUtils.postFragmentResult(fragment, R.id.ralleNorResultFragment, bundle)
                }
            }

            REPEAT_LIMIT -> {
                AppUtils.popBackStackSafely(fragment)
            }

            UI_RENDERER -> {
                val viewModel = fragment.viewModel
                viewModel.queryText.value = ""
                viewModel.viewModelScope.launch(Dispatchers.IO) { EmojiPairLookupCoroutine(viewModel)(this) }
                fragment.currentSlot = SlotSide.LEFT
                fragment.startSlotAnimation()
                fragment.refreshChildFragments()
            }

            else -> {
                val viewModel = fragment.viewModel
                viewModel.emojiText.value = ""
                viewModel.viewModelScope.launch(Dispatchers.IO) { EmojiPairLookupCoroutine(viewModel)(this) }
                fragment.currentSlot = SlotSide.RIGHT
                fragment.startSlotAnimation()
                fragment.refreshChildFragments()
            }
        }
    }

    companion object {
        const val INFO_KEY = 0

        const val REPEAT_LIMIT = 1

        const val UI_RENDERER = 2
    }
}
