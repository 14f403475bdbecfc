/*
 * Click actions for the favorite-models screen, chosen by index. Indexes 0 and 3 show the
 * full_back_category interstitial and pass it a new instance with index 1 or 4, both of which pop
 * the back stack. Index 2 builds a sort popup under the sort button, and the popup's two options
 * hand off to SortOptionClickHandler, which stores the sort order in the view model.
 */
package app.ui.category

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.ads.adapter.PopupSortFavoriteLayoutBinding
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.category.ListFavoriteModelFragment

internal class FavoriteModelClickRunnable(
    private val fragment: ListFavoriteModelFragment,
    private val index: Int,
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                AppUtils.showInterstitialAd(fragment, "full_back_category", FavoriteModelClickRunnable(fragment, 1))
            }
            1 -> {
                fragment.popBackStackSafely()
            }
            2 -> {
                val inflater = LayoutInflater.from(fragment.requireActivity())
                val binding = PopupSortFavoriteLayoutBinding.inflate(inflater)
                // -2 is WRAP_CONTENT for both width and height, so the popup takes the size of its
                // layout.
                val popupWindow = PopupWindow(binding.root, -2, -2)
                // The popup is made focusable so it can receive key events such as back.
                popupWindow.isFocusable = true
                popupWindow.elevation = 13.0f
                popupWindow.setBackgroundDrawable(null)
                popupWindow.setOnDismissListener(EmptyDismissListener())
                // The check mark shows the current order: isSortOldest false marks Newest and true
                // marks Oldest.
                val isSortOldest = fragment.viewModel.isSortOldest.value

                binding.ivNewestCheck.visibility = if (!isSortOldest) View.VISIBLE else View.GONE
                binding.ivOldestCheck.visibility = if (isSortOldest) View.VISIBLE else View.GONE
                // Option 0 leads to oldest-sort off and option 1 to oldest-sort on, both through
                // debounced listeners.
                AppUtils.setDebouncedClickListener(binding.layoutOptionNewest, SortOptionClickHandler(fragment, popupWindow, 0))
                AppUtils.setDebouncedClickListener(binding.layoutOptionOldest, SortOptionClickHandler(fragment, popupWindow, 1))

                popupWindow.showAsDropDown(fragment.binding!!.sortButton, 0, 0, Gravity.END)
            }
            3 -> {
                AppUtils.showInterstitialAd(fragment, "full_back_category", FavoriteModelClickRunnable(fragment, 4))
            }
            else -> {
                fragment.popBackStackSafely()
            }
        }
    }
}
