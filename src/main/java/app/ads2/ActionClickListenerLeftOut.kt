package app.ads2

// The click modes 0 to 2 of ActionClickListener, moved unchanged; this file stays out of the
// build. They are library internals that nothing in the app creates (a media player's option
// menus, a dots page indicator); the app's report-issue photo removal (mode 3) stays in the class.

import android.view.View
import app.ads4.AdInsertingAdapter
import app.support.reportissue.ReportIssueClickHandler
import controls.ToolbarMenuController
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * mode decides what clickHandler is cast to. A clickHandler that does not match its mode throws at
 * click time.
 */
class ActionClickListenerLeftOut(
    val clickHandler: Any?,
    val itemPosition: Int,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val styleAdapter = clickHandler as StyleAdapter
                val selectedPosition = styleAdapter.selectedIndex
                val menuController = styleAdapter.controller as OptionsMenuController
                // Choosing the option that is already selected skips applyOption, but the popup is
                // still dismissed.
                if (itemPosition != selectedPosition) {
                    OptionsMenuController.applyOption(menuController, styleAdapter.options[itemPosition])
                }
                menuController.popup.dismiss()
            }
            1 -> {
                val styleAdapter = clickHandler as StyleAdapter
                val selectedPosition = styleAdapter.selectedIndex
                val menuController = styleAdapter.controller as ToolbarMenuController
                if (itemPosition != selectedPosition) {
                    ToolbarMenuController.applyOption(menuController, styleAdapter.options[itemPosition])
                }
                menuController.popup.dismiss()
            }
            2 -> {
                val indicator = clickHandler as DotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    // A null pager counts as zero pages, so no page is selected. The position is
                    // checked against the page count before selectPage is called.
                    if (itemPosition < (pager?.count ?: 0)) {
                        indicator.pager!!.selectPage(itemPosition)
                    }
                }
            }
        }
    }
}
