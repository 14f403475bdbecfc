/*
 * Runs one of several UI callbacks, picked by caseIndex, with target holding the fragment that
 * case needs. Each case casts the two arguments and target to the types it expects, so a wrong
 * index and target pairing fails with a ClassCastException when invoked. Cases log analytics
 * through AppUtils, open a bottom sheet, load a photo or launch view-model coroutines on
 * Dispatchers.IO. Handled cases return Unit and any other index returns null.
 */
package app.dispatch2

import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.Fragment
import app.callbacks.StyleAdapter
import app.helpers.AppUtils
import app.home.ModelItemSaveCoroutine
import app.home.toggleFavouriteJob
import app.home.EmojiPairLookupCoroutine
import app.rallenor.ui.EmojiPickerFragment
import app.rallenor.ui.SlotSide
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.EmojiItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor2Fragment
import app.profile.ProfileOptionsFragment
import app.ui.category.ListModelFragment2
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.Lesson
import com.evnelia.sketch.ardrawing.trace.anime.paint.data.model.ModelItem
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.orderdetail.OrderDetailFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.profile.ProfileFragment
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.sketch.SketchVariantBFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function2

class CaseDispatcher(
    val target: Any?,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Argument types depend on the case: case 0 takes a Lesson and an Int, cases 4, 5, 14 and 17
     * take a ModelItem and an ImageView, and case 18 takes an EmojiItem and an Int.
     */
    override fun invoke(o: Any?, o1: Any?): Any? = when (caseIndex) {
        0 -> {
            val lesson = o as Lesson
            val circleCount = o1 as Int
            // The count is sent with a trailing dot, so a count of 3 is logged as the string "3.".
            val params = hashMapOf<String, String?>(
                "lesson" to "$circleCount."
            )
            val fragment = target as Fragment

            AppUtils.logFragmentEventDefault(fragment, "list_lesson_select_lesson", params)

            // Without camera permission the lesson action is passed to the permission request in
            // mode 0. Otherwise it runs after an interstitial ad in mode 1.
            if (!AppUtils.hasCameraPermission(fragment)) {
                AppUtils.requestCameraPermission(fragment, LessonClickAction(fragment, lesson, 0))
            } else {
                AppUtils.showInterstitialAd(fragment, "full", LessonClickAction(fragment, lesson, 1))
            }
            Unit
        }

        4 -> {
            val modelItem = o as ModelItem
            val imageView = o1 as ImageView
            // Items already marked favourite get no sheet, and the call just returns Unit.
            if (!modelItem.isFavourite) {
                val fragment = target as ProfileFragment
                // The sheet's primary action is built from the fragment, and its secondary action
                // is built from the tapped image view.
                val onYesClick = StyleAdapter(1, modelItem, fragment)
                val onNoClick = StyleAdapter(2, modelItem, imageView)
                val bottomSheet = ProfileOptionsFragment().apply {
                    primaryAction = onYesClick
                    secondaryAction = onNoClick
                }
                bottomSheet.show(fragment.childFragmentManager, null)
            }
            Unit
        }

        5 -> {
            val modelItem = o as ModelItem
            val imageView = o1 as ImageView
            (target as SketchVariantBFragment).loadPhoto(modelItem.url, true)
            Unit
        }

        14 -> {
            val model = o as ModelItem
            val view = o1 as ImageView
            val fragment = target as ListModelFragment2
            val title = fragment.viewModel.packModel.title
            val destinationUrl = model.url
            val params = hashMapOf<String, String?>("category" to title, "model" to destinationUrl)

            AppUtils.logFragmentEventDefault(fragment, "list_model_like_model", params)

            val viewModel = fragment.viewModel
            // The toggle runs on IO inside viewModelScope, so it is cancelled along with the view
            // model. Exceptions are only printed.
            viewModel.viewModelScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() },
                block = { toggleFavouriteJob(viewModel, model) }
            )
            Unit
        }

        17 -> {
            val model = o as ModelItem
            val view = o1 as ImageView
            val destinationUrl = model.url
            // The category is fixed to "order_detail", while case 14 logs the pack title under the
            // same event name.
            val params = hashMapOf<String, String?>("category" to "order_detail", "model" to destinationUrl)
            val fragment = target as OrderDetailFragment

            AppUtils.logFragmentEventDefault(fragment, "list_model_like_model", params)

            val viewModel = fragment.viewModel
            // Unlike case 14, this runs ModelItemSaveCoroutine. It uses the same IO dispatcher and
            // print-only handler.
            viewModel.viewModelScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() },
                block = { ModelItemSaveCoroutine(viewModel, model)() }
            )
            Unit
        }

        18 -> {
            val emojiItem = o as EmojiItem
            val clickType = o1 as Int
            // Unavailable emojis, or a parent that is not RalleNor2Fragment, leave every slot
            // unchanged.
            if (emojiItem.isAvailable) {
                val mixFragment = (target as EmojiPickerFragment).parentFragment as? RalleNor2Fragment
                if (mixFragment != null) {
                    val emoji = emojiItem.emoji
                    // A left-slot pick fills queryText and moves the selection to the right slot
                    // with an animation. A right-slot pick fills emojiText and leaves currentSlot
                    // unchanged. Both launch a pair lookup on IO.
                    if (mixFragment.currentSlot == SlotSide.LEFT) {
                        mixFragment.viewModel.apply {
                            queryText.value = emoji
                            viewModelScope.launch(Dispatchers.IO) { EmojiPairLookupCoroutine(this@apply)(this) }
                        }
                        mixFragment.currentSlot = SlotSide.RIGHT
                        mixFragment.startSlotAnimation()
                    } else {
                        mixFragment.viewModel.apply {
                            emojiText.value = emoji
                            viewModelScope.launch(Dispatchers.IO) { EmojiPairLookupCoroutine(this@apply)(this) }
                        }
                    }
                    // The refresh runs right after the slot update and does not wait for the
                    // launched lookup to finish.
                    mixFragment.refreshChildFragments()
                }
            }
            Unit
        }

        else -> null
    }
}
