package app.helpers

import android.view.View
import app.ui2.DebouncedClickListener

/** Sets a click listener on this view that ignores repeat taps within 300 ms. */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.setDebouncedClickListener(onClick: (T) -> Unit) {
    setOnClickListener(DebouncedClickListener(300L) { onClick(it as T) })
}

/** The same, in the form that takes the view first. */
@JvmName("setDebouncedClickListenerOn")
fun <T : View> setDebouncedClickListener(view: T, onClick: (T) -> Unit) = view.setDebouncedClickListener(onClick)
