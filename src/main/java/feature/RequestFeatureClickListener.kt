package feature

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.home.FeedbackSubmitter
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.customersupport.requestfeature.RequestFeatureFragment
import kotlinx.coroutines.launch

/**
 * Clicks of the request-feature screen: kinds 0 (toolbar icon) and 1 (back press) go back; any
 * other kind sends the title and the detail as a feature request.
 */
class RequestFeatureClickListener(private val fragment: RequestFeatureFragment, private val kind: Int) : Runnable, (android.view.View) -> Unit {
    override fun run() {
        if (kind == 0 || kind == 1) {
            fragment.findNavController().popBackStack()
            return
        }
        val title = fragment.binding.etTitle.text?.toString()?.trim().orEmpty()
        val detail = fragment.binding.etDetail.text?.toString()?.trim().orEmpty()
        fragment.lifecycleScope.launch { FeedbackSubmitter(fragment.viewModel, title, emptyList(), false, detail).submit() }
    }

    override fun invoke(view: android.view.View) = run()
}
