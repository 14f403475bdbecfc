package viewext

import android.view.View

/** Runs [action] on each tap of the view. */
fun View.setOnClick(action: () -> Unit) = setOnClickListener { action() }
