/*
 * Treats each Boolean as a loading flag. While true, frameLayout is shown and submit is disabled;
 * otherwise submit is enabled only when summary and description both contain non-blank text.
 */
package app.support.reportissue

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import kotlinx.coroutines.flow.FlowCollector

class SubmitButtonStateCollector(
    private val fragment: ReportIssueFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // binding must be non-null whenever a value arrives, or !! throws NullPointerException.
        val binding = fragment.binding!!
        val isLoading = value
        binding.btnSubmit.isEnabled = !isLoading && binding.etSummary.text?.trim()?.isNotEmpty() == true && binding.etDescription.text?.trim()?.isNotEmpty() == true
        binding.frameLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
