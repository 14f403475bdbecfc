package app.sketch.ui

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SearchView

/*
 * Left out of the build: the branch of SketchTextWatcher for androidx SearchView's own query
 * watcher, which reads the view's private fields under shortened names. No screen of the app
 * creates a SketchTextWatcher for a SearchView.
 */
private fun searchViewBranch(target: Any, s: CharSequence?) = when (target) {
        else -> (target as SearchView).run {
            a0 = p.text
            val isEmpty = TextUtils.isEmpty(a0)
            y(!isEmpty)
            var voiceVisibility = View.GONE
            if (V && !O && isEmpty) {
                u.visibility = View.GONE
                voiceVisibility = View.VISIBLE
            }
            w.visibility = voiceVisibility
            u()
            x()
            // The listener fires only when the text differs from the last value kept in W. W is
            // updated afterwards, so the next change compares against this one.
            if (K != null && !TextUtils.equals(s, W)) {
                K.j(s.toString())
            }
            W = s.toString()
        }
}
