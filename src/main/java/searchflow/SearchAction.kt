package searchflow

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.helpers.AppUtils
import com.evnelia.sketch.ardrawing.trace.anime.paint.ui.search.SearchFragment

/**
 * Actions of the search screen: [kind] 0 puts the cursor in the search field and opens the
 * keyboard (run once, just after the screen first opens); 1 (back press) and 2 (toolbar icon)
 * close the keyboard and leave the screen.
 */
class SearchAction(private val fragment: SearchFragment, private val kind: Int) : Runnable {
    override fun run() {
        val searchView = fragment._binding?.searchView ?: return
        when (kind) {
            0 -> {
                searchView.isIconified = false
                searchView.requestFocus()
                val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchView.findFocus() ?: searchView, 0)
            }
            else -> {
                AppUtils.hideKeyboard(searchView)
                AppUtils.popBackStackSafely(fragment)
            }
        }
    }
}
