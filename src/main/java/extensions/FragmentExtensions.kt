package extensions

import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import analytics.EventLogger
import app.helpers.setDebouncedClickListener

/*
 * Screen helpers: event logging, the back key and debounced taps.
 */

fun Fragment.logEvent(eventName: String, params: HashMap<String, Any?>? = null) {
    context?.let { EventLogger.logEvent(it, eventName, params) }
}

/** Runs [onBack] on the back key while the screen's view lives. */
fun Fragment.addBackPressCallback(onBack: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBack() }
}

fun View.setDebouncedClick(onClick: () -> Unit) = setDebouncedClickListener { onClick() }
