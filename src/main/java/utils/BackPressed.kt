package utils

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Runs [action] instead of the default back step while the screen's view exists. */
fun Fragment.onBackPressed(action: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = action()
    })
}
