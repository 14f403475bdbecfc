package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evnelia.sketch.ardrawing.trace.anime.paint.R

/** Safe Args directions of traceFragment in nav_graph: the feedback sheet once a trace is done. */
class TraceFragmentDirections private constructor() {
    companion object {
        fun actionTraceFragmentToFeedbackFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_traceFragment_to_feedbackFragment)
    }
}
