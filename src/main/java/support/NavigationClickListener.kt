package support

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Leaving a support form, by the toolbar's icon (kind 0) or the back press (kind 1): both go back
 * one screen.
 */
class NavigationClickListener(private val fragment: Fragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.findNavController().popBackStack()
    }
}
