package app.support.reportissue

import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment

/** The buttons of the dialog shown after a report is sent: kind 0 opens the notification settings, any other kind only closes it. */
class SupportDialogAction(private val fragment: ReportIssueFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) AppUtils.openNotificationSettings(fragment.requireContext())
    }
}
