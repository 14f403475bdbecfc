package app.support.reportissue

import android.view.View
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.reportissue.ReportIssueFragment
import kotlinx.coroutines.flow.FlowCollector

class SubmitButtonStateCollector(
    private val fragment: ReportIssueFragment
) : FlowCollector<Boolean> {
    /**
     * value is the loading flag. Submit stays disabled while loading, or while the title or
     * description is blank after trimming.
     */
    override suspend fun emit(value: Boolean) {
        // The !! throws once the binding is released, so this must only be collected while the
        // view exists.
        val binding = fragment.binding!!
        val isLoading = value
        binding.submitButton.isEnabled = !isLoading && binding.titleInput.text?.trim()?.isNotEmpty() == true && binding.descriptionInput.text?.trim()?.isNotEmpty() == true
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
