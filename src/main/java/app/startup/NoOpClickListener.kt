package app.startup

import android.view.View

/**
 * Click listener that does nothing: set on a guide's content, it makes the content take the taps
 * meant for the views behind it. [kind] is the caller's case number and changes nothing.
 */
class NoOpClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
