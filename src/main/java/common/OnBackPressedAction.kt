package common

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Runs [action] instead of the default back step while [fragment]'s view exists; the callback is
 * removed with the view.
 */
fun setOnBackPressedAction(fragment: Fragment, action: () -> Unit) {
    fragment.requireActivity().onBackPressedDispatcher.addCallback(
        fragment.viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = action()
        }
    )
}
