/*
 * On AdBannerState or ErrorState, resets the view model's itemsState to IdleState, then shows a
 * dialog through the fragment's childFragmentManager. Every other event is ignored.
 */
package app.support.reportissue

import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import app.dialog.FeedbackIntroFragment
import kotlinx.coroutines.flow.FlowCollector
import app.requestfeature.NotificationPromptDialogFragment
import support.AdBannerState
import app.home.ErrorState
import support.FlowEvent
import app.home.CloudItemsState as IdleState

class ReportIssueResultCollector(
    private val fragment: ReportIssueFragment
) : FlowCollector<FlowEvent> {
    override suspend fun emit(value: FlowEvent) {
        if (value is AdBannerState) {
            fragment.viewModel.itemsState.value = IdleState
            // SupportDialogAction modes 0 and 1 become the dialog's turn-on and cancel handlers.
            val onTurnOnNotificationClick = SupportDialogAction(fragment, 0)
            val onCancelClick = SupportDialogAction(fragment, 1)
            val dialog = NotificationPromptDialogFragment()
            dialog.onTurnOnNotificationClick = onTurnOnNotificationClick
            dialog.onCancelClick = onCancelClick
            dialog.show(fragment.childFragmentManager, "SupportSuccessDialogFragment")
        } else if (value is ErrorState) {
            fragment.viewModel.itemsState.value = IdleState
            FeedbackIntroFragment().show(
                fragment.childFragmentManager,
                "ApiErrorDialog"
            )
        }
    }
}
