package app.ui.dispatch

import androidx.fragment.app.Fragment

/**
 * Hands a screen's view-model owner to its lazy view models: [kind] 0 gives the host activity
 * (view models shared with the activity), 1 the fragment itself.
 */
class ActivityHolder(val host: Fragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) host.requireActivity() else host
}
