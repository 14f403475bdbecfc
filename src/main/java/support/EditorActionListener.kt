package support

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.helpers.AppUtils

/**
 * IME action of the support forms' fields: the first field of a form (even kinds) keeps the default
 * move to the next field; on the last one (odd kinds) "done" closes the keyboard.
 */
class EditorActionListener(private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: android.view.KeyEvent?): Boolean {
        if (kind % 2 == 0 || actionId != EditorInfo.IME_ACTION_DONE) return false
        AppUtils.hideKeyboard(v)
        v.clearFocus()
        return true
    }
}
