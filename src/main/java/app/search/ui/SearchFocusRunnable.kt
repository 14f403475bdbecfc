/*
 * Runnable for the search screen. Kind 0 expands the search view, focuses its text field and shows
 * the soft keyboard, while every other kind pops the fragment's back stack through AppUtils.
 */
package app.search.ui

import app.helpers.AppUtils
import app.ui.binding.SearchBinding
import com.evnelia.sketch.ardrawing.trace.anime.paint.R
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class SearchFocusRunnable(
    val fragment: SearchFragment,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val host = fragment
                (host.binding as SearchBinding?)?.searchView?.setIconified(false)
                (host.binding as SearchBinding?)?.searchView?.requestFocus()
                val editText = (host.binding as SearchBinding?)?.searchView?.findViewById<EditText>(R.id.search_src_text)
                // The safe calls mean a missing binding or text field skips focusing. The keyboard
                // is requested only once the inner EditText is found.
                if (editText != null) {
                    editText.requestFocus()
                    val imm = host.requireContext().getSystemService("input_method") as InputMethodManager
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            1 -> AppUtils.popBackStackSafely(fragment)
            else -> AppUtils.popBackStackSafely(fragment)
        }
    }
}
