package util

import android.view.View
import androidx.fragment.app.Fragment
import app.helpers.AppUtils
import app.helpers.setDebouncedClickListener

/*
 * View and screen helpers as the edit photo screen calls them.
 */

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() = visible()

/** Sets [onClick] for this view, ignoring repeat taps. */
fun View.setOnClick(onClick: (View) -> Unit) = setDebouncedClickListener(onClick)

fun handleBackPressed(fragment: Fragment, onBack: Runnable) = AppUtils.addBackPressCallback(fragment, onBack)
