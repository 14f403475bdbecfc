/*
 * Click handler for the sort popup's options: index 0 turns oldest-first sorting off and any other
 * index turns it on. Each index stores the choice in the view model, dismisses the popup and
 * rotates the arrow to match.
 */
package app.ui.category

import android.widget.LinearLayout
import android.widget.PopupWindow
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment

class SortOptionClickHandler(
    private val fragment: ListFavoriteModelFragment,
    private val popup: PopupWindow,
    private val index: Int,
) : Function1<LinearLayout, Unit> {
    override fun invoke(v: LinearLayout) {
        when (index) {
            0 -> {
                fragment.viewModel.setSortOldest(false)
                popup.dismiss()
                fragment.rotateArrow(false)
            }
            else -> {
                fragment.viewModel.setSortOldest(true)
                popup.dismiss()
                fragment.rotateArrow(true)
            }
        }
    }
}
