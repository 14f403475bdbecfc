/*
 * Exposes the state of one feedback submission: null before any send, then Loading and the final
 * NetworkResult written by FeedbackSubmitter.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.support.requests.SupportRepository
import com.evnelia.sketch.ardrawing.trace.anime.paint.core.NetworkResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackViewModel(
    val repository: SupportRepository,
) : ViewModel() {

    val feedbackState = MutableStateFlow<NetworkResult<*>?>(null)
    val feedbackResult = feedbackState.asStateFlow()
}
