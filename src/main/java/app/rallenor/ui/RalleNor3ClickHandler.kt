/*
 * Each instance fixes one caseIndex, and invoke casts the clicked view to the type that case
 * expects, so a mismatched view throws ClassCastException. The merge case reads the fragment's
 * slots and slotCount. It asks the view model to load the urls of the filled items, then posts a
 * Bundle with the joined inputs and mergeType 3 to the result fragment.
 */
package app.rallenor.ui

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.common.JoinTransform
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.rallenor.RalleNor3Fragment

// Click actions of RalleNor3Fragment: merge, back and removing a slot
internal class RalleNor3ClickHandler(private val fragment: RalleNor3Fragment, private val caseIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> { // merge once every slot is filled
                it as LinearLayout
                val filled = fragment.slots.filterNotNull()
                // Nulls are dropped first, so the merge runs only when no slot is empty; with
                // slotCount 3 and one null slot, filled.size is 2 and nothing is posted.
                if (filled.size == fragment.slotCount) {
                    val vm = fragment.viewModel.value
                    val ids = filled.map { item -> item.url }
                    vm.loadEmojis(ids)
                    val merged = filled.joinToString(",", transform = JoinTransform(5))
                    val result = Bundle()
                    result.putString("selectedInputs", merged)
                    result.putInt("mergeType", 3)
                    AppUtils.postFragmentResult(fragment, R.id.ralleNorResultFragment, result)
                }
                return Unit
            }
            1 -> { // back
                it as CardView
                AppUtils.navigateBack(fragment)
                return Unit
            }
            2 -> { // slot-0 remove
                it as AppCompatImageView
                fragment.removeItem(0)
                return Unit
            }
            3 -> { // slot-1 remove
                it as AppCompatImageView
                fragment.removeItem(1)
                return Unit
            }
            else -> { // slot-2 remove
                it as AppCompatImageView
                fragment.removeItem(2)
                return Unit
            }
        }
    }
}
