/*
 * Whatever its mode, a click takes the report-issue handler from the adapter's config and calls it
 * with the stored item position.
 */
package app.ads2

import android.view.View
import app.ads4.AdInsertingAdapter
import app.support.reportissue.ReportIssueClickHandler

class ActionClickListener(
    val clickHandler: Any?,
    val itemPosition: Int,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            else -> {
                // This throws ClassCastException unless clickHandler is an AdInsertingAdapter
                // whose config is a ReportIssueClickHandler.
                val reportIssueClickHandler = (clickHandler as AdInsertingAdapter).config as ReportIssueClickHandler
                reportIssueClickHandler.invoke(itemPosition)
            }
        }
    }
}
